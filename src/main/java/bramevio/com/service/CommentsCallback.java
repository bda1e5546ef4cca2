/*
 * Handles the Retrofit reply for the comments request started by CommentsTask, reading back the
 * task's service, cache key, policy and callback. The reply's result list goes to cacheAndDeliver
 * under "getComments". A network failure, or any exception while unwrapping the body, goes to
 * loadFromDb with the same key.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectCommentMain;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class CommentsCallback implements Callback<ServiceRootObject<ServiceObjectCommentMain>> {
    final CommentsTask task;
    CommentsCallback(final CommentsTask task) { this.task = task; }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectCommentMain>> call, Throwable t) {
        task.service.loadFromDb("getComments", null, null, task.cacheKey, t, task.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectCommentMain>> call, Response<ServiceRootObject<ServiceObjectCommentMain>> response) {
        try {
            task.service.cacheAndDeliver("getComments", response.body().getData().getResults(), null, "", task.cacheKey, task.policy, task.callback);
        } catch (Exception e) {
            // Passes null as the error, unlike onFailure, which passes the Throwable it received.
            task.service.loadFromDb("getComments", null, null, task.cacheKey, null, task.callback);
        }
    }
}
