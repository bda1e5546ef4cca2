/*
 * Second step of the all-items chain. It runs after the per-gazete counts from a reply have been
 * saved. It then saves the reply's main result list under "getThemAll" with the request's tag and
 * hands off to ThemAllListHandler. It keeps the raw Response so that list can be read once the
 * first save finishes.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectYazi;
import bramevio.com.service.objects.response.common.ServiceRootObject;

import retrofit2.Response;

class ThemAllGazeteHandler implements BramevioDbHelper.SaveCallback {
    final ThemAllResponseCallback responseCallback;
    final Response response;

    ThemAllGazeteHandler(final ThemAllResponseCallback responseCallback, final Response response) {
        this.responseCallback = responseCallback;
        this.response = response;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onSaved(List results) {
        ThemAllResponseCallback cb = responseCallback;
        ServiceRootObject<ServiceObjectYazi> body =
            (ServiceRootObject<ServiceObjectYazi>) response.body();
        cb.request.service.cacheDb.saveListAsync(
            "getThemAll", body.getData().getResults(),
            cb.request.tag, new ThemAllListHandler(this));
    }
}
