/*
 * Handles the user history reply. If the body carries a user id, it is stored through
 * AppUtils.setBramevioUserId before the results are cached and delivered under "getUserHistory"
 * with the task's tag. Failures, including a missing body, go to loadFromDb with the same tag and
 * cache key.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class UserHistoryCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {
    final UserHistoryTask task;
    UserHistoryCallback(final UserHistoryTask task) { this.task = task; }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
        task.service.loadFromDb("getUserHistory", null, task.tag, task.cacheKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call, Response<ServiceRootObject<ServiceObjectYazi>> response) {
        try {
            // A null id skips the setter, so a reply without an id does not change the stored
            // value through this call.
            if (response.body().getData().getUserId() != null) {
                AppUtils.setBramevioUserId(response.body().getData().getUserId());
            }
            task.service.cacheAndDeliver("getUserHistory", response.body().getData().getResults(), null, task.tag, task.cacheKey, task.policy, task.callback);
        } catch (Exception e) {
            task.service.loadFromDb("getUserHistory", null, task.tag, task.cacheKey, null, task.callback);
        }
    }
}
