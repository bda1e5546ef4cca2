/*
 * Third step of the all-items chain. Once the main list is saved, it queries the "getThemAll" rows
 * again with the request's tag and params. What gets delivered is the rows read back, not the
 * reply list itself; they go to ThemAllInnerListHandler.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectYazi;

class ThemAllListHandler implements BramevioDbHelper.SaveCallback<ServiceObjectYazi> {
    final ThemAllGazeteHandler gazeteHandler;
    ThemAllListHandler(final ThemAllGazeteHandler gazeteHandler) { this.gazeteHandler = gazeteHandler; }

    @Override
    public void onSaved(List<ServiceObjectYazi> saved) {
        ThemAllResponseCallback cb = gazeteHandler.responseCallback;
        cb.request.service.cacheDb.queryListAsync(
            "getThemAll", cb.request.tag, cb.request.params,
            new ThemAllInnerListHandler(this));
    }
}
