/*
 * Handles the saved-items reply. It stores a returned user id, then caches and delivers the
 * results under "getUserSaved". A network failure, or any exception while reading the body, falls
 * back to cached data.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserSavedCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {

    UserSavedFetchTask fetchTask;

    UserSavedCallback(final UserSavedFetchTask fetchTask) {
        this.fetchTask = fetchTask;
    }


    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
        // A network failure forwards the Throwable to loadFromDb, while the exception path below
        // passes null.
        fetchTask.apiService.loadFromDb("getUserSaved", null, fetchTask.language, fetchTask.extra, t, fetchTask.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call, Response<ServiceRootObject<ServiceObjectYazi>> response) {
        try {
            // The stored id is replaced only when the response carries one. This happens before
            // caching, so it stays set even if cacheAndDeliver throws.
            if (response.body().getData().getUserId() != null) {
                AppUtils.setBramevioUserId(response.body().getData().getUserId());
            }

            List results = response.body().getData().getResults();
            fetchTask.apiService.cacheAndDeliver("getUserSaved", results, null, fetchTask.language, fetchTask.extra, fetchTask.cachePolicy, fetchTask.callback);
        }catch (Exception e){
            fetchTask.apiService.loadFromDb("getUserSaved", null, fetchTask.language, fetchTask.extra, null, fetchTask.callback);
        }
    }



}
