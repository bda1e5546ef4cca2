/*
 * Handles the single-article reply for YaziTask. Results are cached and delivered under "getYazi"
 * together with the task's params map and a null tag. Failures and body errors load from the
 * database with the same params and cache key. Both paths use the task's params field, not the
 * query map built in fetch.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYaziDetail;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class YaziDetailCallback implements Callback<ServiceRootObject<ServiceObjectYaziDetail>> {
    final YaziTask task;
    YaziDetailCallback(final YaziTask task) { this.task = task; }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYaziDetail>> call, Throwable t) {
        task.service.loadFromDb("getYazi", task.params, null, task.cacheKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYaziDetail>> call, Response<ServiceRootObject<ServiceObjectYaziDetail>> response) {
        try {
            task.service.cacheAndDeliver("getYazi", response.body().getData().getResults(), task.params, null, task.cacheKey, task.policy, task.callback);
        } catch (Exception e) {
            task.service.loadFromDb("getYazi", task.params, null, task.cacheKey, null, task.callback);
        }
    }
}
