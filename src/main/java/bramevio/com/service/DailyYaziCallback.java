/*
 * Handles the daily yazi response by caching and delivering a readable result list. A network
 * failure, or a body that can't be read, falls back instead to what the database holds under the
 * request's cache key and group.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class DailyYaziCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {
  private final DailyYaziRequest request;

  DailyYaziCallback(DailyYaziRequest request) {
    this.request = request;
  }

  @Override public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
    // The throwable is passed along with the cached fallback so the failure cause travels with it.
    request.apiService.loadFromDb("getDailyYazi", null, request.cacheKey, request.cacheGroup, t,
        request.callback);
  }

  @Override
  public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call, Response<ServiceRootObject<ServiceObjectYazi>> response) {
    try {
      // A null body, data or results object throws here and lands in the catch, so an error status
      // with no body falls back to the cache like a failure, but with a null throwable.
      request.apiService.cacheAndDeliver("getDailyYazi", response.body().getData().getResults(),
          null, request.cacheKey, request.cacheGroup, request.cachePolicy, request.callback);
    } catch (Exception exc) {
      request.apiService.loadFromDb("getDailyYazi", null, request.cacheKey, request.cacheGroup,
          null, request.callback);
    }
  }
}
