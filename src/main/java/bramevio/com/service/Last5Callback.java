/*
 * Handles the last-5 yazi response by caching and delivering a readable result list. A network
 * failure, or a body that can't be read, falls back instead to the database copy under the
 * request's cache key and group.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class Last5Callback implements Callback<ServiceRootObject<ServiceObjectYazi>> {
  private final Last5YaziRequest request;

  Last5Callback(Last5YaziRequest request) {
    this.request = request;
  }

  @Override public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
    // The throwable goes along with the cached fallback so the failure cause travels with it.
    request.apiService.loadFromDb("getLast5Yazi", null, request.cacheKey, request.cacheGroup, t,
        request.callback);
  }

  @Override public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call, Response<ServiceRootObject<ServiceObjectYazi>> response) {
    try {
      // A null body, data or results object throws and is caught below, so an error status with no
      // body reads from the cache with a null throwable.
      request.apiService.cacheAndDeliver("getLast5Yazi", response.body().getData().getResults(),
          null, request.cacheKey, request.cacheGroup, request.cachePolicy, request.callback);
    } catch (Exception exc) {
      request.apiService.loadFromDb("getLast5Yazi", null, request.cacheKey, request.cacheGroup,
          null, request.callback);
    }
  }
}
