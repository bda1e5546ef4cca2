/*
 * Handles the news list reply. It publishes the image and icon base paths to AppConstants, then
 * caches and delivers the results. A network failure, or any exception while reading the body,
 * falls back to cached data.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsResponseCallback implements Callback<ServiceRootObject<ServiceObjectNews>> {

    NewsFetchTask fetchTask;

    NewsResponseCallback(final NewsFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }



    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectNews>> call, Throwable t) {
        // The Throwable is not forwarded here; null is passed in its place.
        fetchTask.apiService.loadFromDb(fetchTask.requestName, fetchTask.params, fetchTask.country, fetchTask.extra, null, fetchTask.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectNews>> call, Response<ServiceRootObject<ServiceObjectNews>> response) {
        try {
            AppConstants.ApiUrls.NEWS_IMAGE_URL = response.body().getData().getImgpath();
            AppConstants.ApiUrls.NEWS_ICON_URL = response.body().getData().getIconpath();

            List news = response.body().getData().getResults();
            // params carries any "sid" entry NewsFetchTask added. country fills the slot where the
            // other callbacks pass a language.
            fetchTask.apiService.cacheAndDeliver(fetchTask.requestName, news, fetchTask.params, fetchTask.country, fetchTask.extra, fetchTask.cachePolicy, fetchTask.callback);
        }catch (Exception e){
            fetchTask.apiService.loadFromDb(fetchTask.requestName, fetchTask.params, fetchTask.country, fetchTask.extra, null, fetchTask.callback);
        }
    }
}
