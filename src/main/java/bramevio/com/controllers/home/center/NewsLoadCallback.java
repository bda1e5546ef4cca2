/*
 * Takes one page of news from ApiService and applies it to YaziListFragment. A fresh load replaces
 * newsList and the adapter's items; an append adds the page through the adapter and redraws only
 * the changed range. The favorites, append and refresh flags are fixed per request, and
 * RetryClickListener passes append and refresh back to repeat the load. The page is applied only
 * when the adapter mode still matches the request. The progress indicator and controls are reset
 * either way, so a late response for a mode that is no longer current does not overwrite the list.
 */
package bramevio.com.controllers.home.center;

import android.graphics.Point;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectNews;
import bramevio.com.utils.AppUtils;

class NewsLoadCallback implements ApiService.ListCallback<ServiceObjectNews> {
    final YaziListFragment fragment;
    final boolean favorites;
    final boolean append;
    final boolean refresh;

    NewsLoadCallback(final YaziListFragment fragment, final boolean favorites, final boolean append, final boolean refresh) {
        this.fragment = fragment;
        this.favorites = favorites;
        this.append = append;
        this.refresh = refresh;
    }

    @Override
    public void onError(List<ServiceObjectNews> objects, Throwable t, String cacheKey) {
        if (objects != null && objects.size() > 0) {
            onSuccess(objects, cacheKey);
        } else {
            if (append) {
                fragment.pbLoading.setVisibility(View.GONE);
            } else {
                fragment.swipeRefreshLayout.setRefreshing(false);
            }
            fragment.setControlsEnabled(true);
        }
        AppUtils.showNetworkSnackbar(fragment.rootView, new RetryClickListener(this));
    }

    @Override
    public void onSuccess(List<ServiceObjectNews> objects, String cacheKey) {
        // && binds tighter than ||, so this reads as (!favorites && NEWS_CURRENT or NEWS_CATEGORY)
        // || (favorites && NEWS_FAVORITES). For example, a non-favorite page arriving while the
        // mode is NEWS_FAVORITES is dropped.
        if (!favorites && (fragment.adapter.getMode() == YaziListAdapter.ListMode.NEWS_CURRENT || fragment.adapter.getMode() == YaziListAdapter.ListMode.NEWS_CATEGORY) || favorites && fragment.adapter.getMode() == YaziListAdapter.ListMode.NEWS_FAVORITES) {
            if (append) {
                // addItems returns the changed range. Its x and y are passed to updateList so only
                // that span is redrawn. The adapter holds newsList itself, so this appends the
                // page to it once, before the bounds are read from its ends.
                final Point range = fragment.adapter.addItems(new ArrayList<ServiceObjectBase>(objects));
                // With a null or empty newsList no bounds are saved, but updateList still runs
                // with the returned range.
                if (fragment.newsList != null && fragment.newsList.size() != 0) {
                    // A positive hot value takes bounds from getTotal, otherwise from
                    // getTimestamp. The first item's value goes under the Min key and the last
                    // item's under the Max key, with separate Fav keys and a language suffix. For
                    // example, a first timestamp of 500 and a last of 300 store "500" and "300".
                    int hot = AppUtils.getCurrentHot();
                    long startMaxTimestamp = hot > 0 ? fragment.newsList.get(0).getTotal() : fragment.newsList.get(0).getTimestamp();
                    long endMinTimestamp = hot > 0 ? fragment.newsList.get(fragment.newsList.size() - 1).getTotal() : fragment.newsList.get(fragment.newsList.size() - 1).getTimestamp();
                    String lang = AppUtils.getCurrentGazeteLanguage();
                    if (favorites) {
                        AppUtils.putStringPref("newsFavMinTimestamp_" + lang, "" + startMaxTimestamp);
                        AppUtils.putStringPref("newsFavMaxTimestamp_" + lang, "" + endMinTimestamp);
                    } else {
                        AppUtils.putStringPref("newsMinTimestamp_" + lang, "" + startMaxTimestamp);
                        AppUtils.putStringPref("newsMaxTimestamp_" + lang, "" + endMinTimestamp);
                    }
                }
                fragment.updateList(false, true, 0, range.x, range.y);
            } else {
                // A fresh load builds a new list rather than clearing the old one; an empty page
                // saves no bounds and leaves the adapter with an empty list.
                fragment.newsList = new ArrayList<>();
                fragment.newsList.addAll(objects);
                if (fragment.newsList != null && fragment.newsList.size() != 0) {
                    // Same bound saving as the append branch, read from the list just built from
                    // this page.
                    int hot = AppUtils.getCurrentHot();
                    long startMaxTimestamp = hot > 0 ? fragment.newsList.get(0).getTotal() : fragment.newsList.get(0).getTimestamp();
                    long endMinTimestamp = hot > 0 ? fragment.newsList.get(fragment.newsList.size() - 1).getTotal() : fragment.newsList.get(fragment.newsList.size() - 1).getTimestamp();
                    String lang = AppUtils.getCurrentGazeteLanguage();
                    if (favorites) {
                        AppUtils.putStringPref("newsFavMinTimestamp_" + lang, "" + startMaxTimestamp);
                        AppUtils.putStringPref("newsFavMaxTimestamp_" + lang, "" + endMinTimestamp);
                    } else {
                        AppUtils.putStringPref("newsMinTimestamp_" + lang, "" + startMaxTimestamp);
                        AppUtils.putStringPref("newsMaxTimestamp_" + lang, "" + endMinTimestamp);
                    }
                }
                fragment.adapter.setItems(fragment.newsList);
                fragment.refreshList(true);
            }
        }
        // pbLoading belongs to appended loads and the swipe spinner to fresh loads, so only the
        // one this request showed is hidden, whether or not the mode matched.
        if (append) {
            fragment.pbLoading.setVisibility(View.GONE);
        } else {
            fragment.swipeRefreshLayout.setRefreshing(false);
        }
        fragment.setControlsEnabled(true);
    }
}
