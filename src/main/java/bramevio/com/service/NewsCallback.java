/*
 * Handles a news list response. It records the image and icon base paths in shared constants and
 * stores the first and last items' getTotal values as per-category preferences. It then caches and
 * delivers the list under the request's cache name and category. Any exception here, including a
 * missing body, falls back to the database copy with a null throwable.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class NewsCallback implements Callback<ServiceRootObject<ServiceObjectNews>> {
  private final NewsRequest request;

  NewsCallback(NewsRequest request) {
    this.request = request;
  }

  @Override public void onFailure(Call<ServiceRootObject<ServiceObjectNews>> call, Throwable t) {
    // The failure goes on with what the cache holds, so the list can offer a retry.
    request.apiService.loadFromDb(request.cacheName, request.extraParams, request.categoryId,
        request.cacheGroup, t, request.callback);
  }

  @Override public void onResponse(Call<ServiceRootObject<ServiceObjectNews>> call, Response<ServiceRootObject<ServiceObjectNews>> response) {
    try {
      // These static fields are overwritten on each successful response, so the most recent news
      // response sets the paths for every reader.
      AppConstants.ApiUrls.NEWS_IMAGE_URL = response.body().getData().getImgpath();
      AppConstants.ApiUrls.NEWS_ICON_URL = response.body().getData().getIconpath();

      List<ServiceObjectNews> serviceObjectNewsList = response.body().getData().getResults();

      // A null or empty list leaves timestamps stored by an earlier response in place; the list is
      // still handed to cacheAndDeliver as is.
      if (serviceObjectNewsList != null && serviceObjectNewsList.size() != 0) {
        // The first item's value is saved as the minimum and the last item's as the maximum, so
        // this relies on the list's order; for category "5" the keys are newsMinTimestamp_5 and
        // newsMaxTimestamp_5.
        long minTimeStamp = serviceObjectNewsList.get(0).getTotal();
        long maxTimeStamp = serviceObjectNewsList.get(serviceObjectNewsList.size() - 1).getTotal();

        AppUtils.putStringPref("newsMinTimestamp_" + request.categoryId, minTimeStamp + "");
        AppUtils.putStringPref("newsMaxTimestamp_" + request.categoryId, maxTimeStamp + "");
      }

      request.apiService.cacheAndDeliver(request.cacheName, serviceObjectNewsList,
          request.extraParams, request.categoryId, request.cacheGroup, request.cachePolicy,
          request.callback);
    } catch (Exception exc) {
      request.apiService.loadFromDb(request.cacheName, request.extraParams, request.categoryId,
          request.cacheGroup, null, request.callback);
    }
  }
}
