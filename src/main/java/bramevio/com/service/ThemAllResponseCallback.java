/*
 * Handles the all-items reply and starts a chain of saves. On success it first copies image base
 * paths and popup values from the response into static fields of ApiUrls and AppState. It then
 * saves the gazete counts; the chained handlers save the main list, read it back and deliver it. A
 * network failure, or any exception while reading the body, falls back to loadFromDb with the
 * request's params, tag and source.
 */
package bramevio.com.service;

import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;
import bramevio.com.utils.AppConstants.ApiUrls;
import bramevio.com.utils.AppConstants.AppState;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class ThemAllResponseCallback implements Callback<ServiceRootObject<ServiceObjectYazi>> {
    final ThemAllRequest request;
    ThemAllResponseCallback(final ThemAllRequest request) { this.request = request; }

    @Override
    public void onFailure(Call<ServiceRootObject<ServiceObjectYazi>> call, Throwable t) {
        request.service.loadFromDb("getThemAll", request.params, request.tag, request.source, t, request.callback);
    }

    @Override
    public void onResponse(Call<ServiceRootObject<ServiceObjectYazi>> call, Response<ServiceRootObject<ServiceObjectYazi>> response) {
        try {
            ApiUrls.TEASER_IMAGE_URL = response.body().getData().getPaths().getRoot() +
                    response.body().getData().getPaths().getTeaser();
            ApiUrls.GAZETE_IMAGE_URL = response.body().getData().getPaths().getRoot() +
                    response.body().getData().getPaths().getGazete();
            ApiUrls.AD_IMAGE_URL = response.body().getData().getPaths().getRoot() +
                    response.body().getData().getPaths().getAds();
            // Author image URLs use the yazar path alone, without the root, plus a size folder. A
            // yazar path "y/" gives "y/100/", "y/300/" and "y/cover/".
            ApiUrls.YAZI_IMAGE_100_URL = response.body().getData().getPaths().getYazar() + "100/";
            ApiUrls.YAZI_IMAGE_300_URL = response.body().getData().getPaths().getYazar() + "300/";
            ApiUrls.YAZI_COVER_URL = response.body().getData().getPaths().getYazar() + "cover/";
            AppState.searchQuery = response.body().getData().getPopup().getUrl();
            AppState.lastQuery = response.body().getData().getPopup().getText();
            // Passing this callback and the whole response lets the later handlers reach the
            // request and the reply's main list.
            request.service.cacheDb.saveListAsync(
                "getGazeteYaziSayilari",
                response.body().getData().getGazete_yazi_sayilari(),
                request.tag, new ThemAllGazeteHandler(this, response));
        } catch (Exception e) {
            request.service.loadFromDb("getThemAll", request.params, request.tag, request.source, null, request.callback);
        }
    }
}
