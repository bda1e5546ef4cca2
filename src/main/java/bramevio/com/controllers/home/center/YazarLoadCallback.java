/*
 * Receives the stored author list from BramevioDbHelper. When it has entries, asks serviceClient
 * for their latest articles, with YaziLoadCallback handling the reply. When it is null or empty,
 * posts ClearListRunnable to the main thread to empty the favorites view. scrollToTop is carried
 * to whichever of the two finishes.
 */
package bramevio.com.controllers.home.center;

import java.util.List;

import bramevio.com.service.ApiService;
import bramevio.com.service.db.BramevioDbHelper;
import bramevio.com.service.objects.response.ServiceObjectYazar;
import bramevio.com.utils.AppUtils;

class YazarLoadCallback implements BramevioDbHelper.ListCallback {
    final YaziListFragment fragment;
    final boolean scrollToTop;

    YazarLoadCallback(final YaziListFragment fragment, final boolean scrollToTop) {
        this.fragment = fragment;
        this.scrollToTop = scrollToTop;
    }

    @Override
    public void onLoaded(List objects) {
        ApiService.CachePolicy cachePolicy = ApiService.CachePolicy.CACHE_ONLY;
        if (objects != null && objects.size() > 0) {
            ApiService.CachePolicy cp = ApiService.CachePolicy.NORMAL;
            String yazarlar = "";
            // Each element is cast to ServiceObjectYazar and its ID is followed by a comma, so IDs
            // 7 and 12 give "7,12," with a trailing comma.
            for (Object o : objects) {
                String yazar = ((ServiceObjectYazar) o).getID() + ",";
                yazarlar += yazar;
            }
            fragment.serviceClient.getLast5Yazi(yazarlar, "", cp, new YaziLoadCallback(this));
        } else {
            AppUtils.runOnMainThread(new ClearListRunnable(this));
        }
    }
}
