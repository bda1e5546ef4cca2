/*
 * Last step of the all-items chain. It takes the list read back from the database after both saves
 * and delivers it to the request's callback with the request's source. It reaches the request
 * through the list and gazete handlers.
 */
package bramevio.com.service;

import java.util.List;

import bramevio.com.service.db.BramevioDbHelper;

class ThemAllInnerListHandler implements BramevioDbHelper.ListCallback {
    final ThemAllListHandler listHandler;
    ThemAllInnerListHandler(final ThemAllListHandler listHandler) { this.listHandler = listHandler; }

    @Override
    public void onLoaded(List results) {
        ThemAllResponseCallback cb = listHandler.gazeteHandler.responseCallback;
        cb.request.service.deliver(cb.request.callback, results, cb.request.source);
    }
}
