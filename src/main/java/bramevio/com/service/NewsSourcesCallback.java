/*
 * Handles the news sources reply. It publishes the small icon path and categories, starts saving
 * the language list, then caches and delivers the sources. A network failure, or an exception
 * while reading the body, falls back to the cached "getNewsSources" list.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectNewsSources;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsSourcesCallback implements Callback<ServiceRootObject<ServiceObjectNewsSources>> {

   NewsSourcesFetchTask fetchTask;

    NewsSourcesCallback(final NewsSourcesFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectNewsSources>> call, Throwable t) {
        fetchTask.apiService.loadFromDb("getNewsSources", fetchTask.params, fetchTask.language, fetchTask.extra, null, fetchTask.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectNewsSources>> call, Response<ServiceRootObject<ServiceObjectNewsSources>> response) {
        try {
            AppConstants.ApiUrls.NEWS_ICON_SMALL_URL = response.body().getData().getIconpath();

            AppConstants.AppState.categories = response.body().getData().getCategories();

            // The language save runs asynchronously and its listener takes no action. Delivery
            // below therefore does not wait for it, unlike the gazete list flow.
            fetchTask.apiService.cacheDb.saveListAsync(
                    "getLanguages",
                    response.body().getData().getLanguages(),
                    fetchTask.language,
                    new LanguagesListListener(this)
            );


            List sources = response.body().getData().getResults();
            // Cached with the task's extra, matching the fallback reads.
            fetchTask.apiService.cacheAndDeliver("getNewsSources", sources, fetchTask.params, fetchTask.language, fetchTask.extra, fetchTask.cachePolicy, fetchTask.callback);
        }catch (Exception e){
            // Values already assigned to AppConstants before the exception remain set.
            fetchTask.apiService.loadFromDb("getNewsSources", fetchTask.params, fetchTask.language, fetchTask.extra, null, fetchTask.callback);
        }
    }


}
