/*
 * Receives the result of checkSubscriptions and decides what updateContent draws, carrying the
 * screen's flags and prices along. A true result with prices goes on to checkPurchased through
 * RestoreCallback; otherwise the screen is redrawn directly.
 */
package bramevio.com.controllers.other;

import java.util.List;

import app.articles.TextPair;
import bramevio.com.platform.iap.IapManager;
import bramevio.com.utils.ResultListener;

class PurchaseCallback implements ResultListener<Boolean> {
    final InAppPurchaseActivity activity;
    final boolean showDialog;
    /**
     * Store prices keyed by SKU id. Null skips the purchase check.
     */
    final List pairs;
    final boolean subscribed;

    PurchaseCallback(InAppPurchaseActivity activity, boolean showDialog,
                     List<TextPair> pairs, boolean subscribed) {
        this.activity = activity;
        this.showDialog = showDialog;
        this.pairs = pairs;
        this.subscribed = subscribed;
    }

    @Override
    public void onResult(Boolean isSubscribed) {
        if (isSubscribed) {
            if (pairs != null)
                IapManager.getInstance(activity).checkPurchased(pairs, new RestoreCallback(this));
        } else
            activity.updateContent(showDialog, showDialog, pairs);
    }

    @Override
    public void onFinish() {
        // Redraws using the subscription state given at construction.
        activity.updateContent(subscribed, showDialog, pairs);
    }
}
