/*
 * Handles the gazete list reply. It publishes image base URLs and categories to AppConstants and
 * saves the language list; only after that save completes does GazeteLanguagesListener cache and
 * deliver the results. A network failure, or any exception while reading the body, falls back to
 * the cached "getList" data.
 */
package bramevio.com.service;

import java.util.ArrayList;

import bramevio.com.service.objects.response.ServiceObjectGazete;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class GazeteListCallback implements Callback<ServiceRootObject<ServiceObjectGazete>> {

    GazeteListFetchTask fetchTask;

    GazeteListCallback(final GazeteListFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }


    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectGazete>> call, Throwable t) {
        // A network failure forwards the Throwable to loadFromDb, while the exception path below
        // passes null.
        fetchTask.apiService.loadFromDb("getList", null, null, fetchTask.extra, t, fetchTask.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectGazete>> call, final Response<ServiceRootObject<ServiceObjectGazete>> response) {
        try {
            String root = response.body().getData().getPaths().getRoot();

            // Each URL is plain concatenation of the shared root and a path: root "a/" with lang
            // "b" gives "a/b".
            AppConstants.ApiUrls.LANGUAGE_IMAGE_URL = root + response.body().getData().getPaths().getLang();
            AppConstants.ApiUrls.CATEGORY_IMAGE_URL = root + response.body().getData().getPaths().getCat();

            AppConstants.AppState.categories = response.body().getData().getCategories();
            // A null category list is replaced with an empty one, so this path never leaves
            // AppState.categories null.
            if (AppConstants.AppState.categories == null) {
                AppConstants.AppState.categories = new ArrayList<>();
            }

            fetchTask.apiService.cacheDb.saveListAsync(
                    "getLanguages",
                    response.body().getData().getLanguages(),
                    fetchTask.language,
                    new GazeteLanguagesListener(this, response)
            );
        }catch (Exception e){
            // Reached by, for example, a null body or missing data. Values assigned above before
            // the exception stay set.
            fetchTask.apiService.loadFromDb("getList", null, null, fetchTask.extra, null, fetchTask.callback);
        }

    }


}
