/*
 * Handles the languages reply. On success it first builds the language image base URL from the
 * response's root and lang paths and stores it in the static ApiUrls.LANGUAGE_IMAGE_URL. It then
 * caches and delivers the results under "getLanguages". Failures and body errors fall back to
 * loadFromDb.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectLanguage;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants.ApiUrls;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class LanguagesCallback implements Callback<ServiceRootObject<ServiceObjectLanguage>> {
    final LanguagesTask task;
    LanguagesCallback(final LanguagesTask task) { this.task = task; }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectLanguage>> call, Throwable t) {
        task.service.loadFromDb("getLanguages", null, null, task.cacheKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectLanguage>> call, Response<ServiceRootObject<ServiceObjectLanguage>> response) {
        try {
            // Runs before caching. A null body, data or paths object throws here, so the URL stays
            // as it was and the list is loaded from the database instead. For example, root "a/"
            // and lang "b/" give "a/b/".
            ApiUrls.LANGUAGE_IMAGE_URL = response.body().getData().getPaths().getRoot() + response.body().getData().getPaths().getLang();
            task.service.cacheAndDeliver("getLanguages", response.body().getData().getResults(), null, "", task.cacheKey, task.policy, task.callback);
        } catch (Exception e) {
            task.service.loadFromDb("getLanguages", null, null, task.cacheKey, null, task.callback);
        }
    }
}
