/*
 * Keeps one manager per activity in a weak map. connect must come first: it stores the purchase
 * callback and the bound service, and while no service is bound every query answers onFinish
 * instead of a result. purchase starts the store's screen with a fixed request code.
 * onActivityResult recognises that code, checks both result codes and hands the product id and
 * purchase data to the stored callback. release unbinds, clears the callback and removes the
 * entry.
 */
package bramevio.com.platform.iap;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.android.billing.BillingService;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.articles.TextPair;
import bramevio.com.utils.ResultListener;

/**
 * The app's wrapper around the store's billing service, one instance per activity. connect binds
 * the service; the checks and the price query answer through ResultListener (onResult with the
 * answer, onFinish when the service is not connected); a purchase opens the store's purchase
 * screen, whose result comes back through the activity's onActivityResult and ends in
 * IapCallback.onPurchased when something was bought.
 */
public class IapManager {
    /**
     * Request code that picks out the purchase screen's result among the activity's other results.
     */
    private static final int REQUEST_PURCHASE = 10001;
    /**
     * Keyed by activity; every access holds the class lock.
     */
    private static final WeakHashMap<Activity, IapManager> instances = new WeakHashMap<>();

    private final Activity activity;
    private BillingService billingService;
    private IapCallback callback;

    private IapManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Synchronized on the same class lock as release's block, so the shared map is never changed
     * by two threads at once.
     */
    public static synchronized IapManager getInstance(Activity activity) {
        IapManager manager = instances.get(activity);
        if (manager == null) {
            manager = new IapManager(activity);
            instances.put(activity, manager);
        }
        return manager;
    }

    /** Whether the device has the store's billing service at all. */
    public boolean isSupported() {
        return BillingService.isPresent(activity);
    }

    /**
     * Binds the billing service and reports onComplete, or onFailure when it cannot be bound or
     * does not support billing. The callback also receives purchases made later.
     */
    public void connect(IapCallback callback) {
        this.callback = callback;
        billingService = BillingService.bind(activity);
        // A service that binds but lacks billing support is dropped, so later queries answer
        // onFinish.
        if (billingService != null && billingService.isBillingSupported()) {
            callback.onComplete();
        } else {
            billingService = null;
            callback.onFailure();
        }
    }

    /** Answers whether the user owns any subscription. */
    public void checkSubscriptions(ResultListener<Boolean> listener) {
        if (billingService == null) {
            listener.onFinish();
            return;
        }
        // Any owned purchase counts; the list is not filtered by product.
        listener.onResult(!billingService.getPurchases().isEmpty());
    }

    /** Answers whether any of the products named by the pairs' keys is owned. */
    public void checkPurchased(List<TextPair> pairs, ResultListener<Boolean> listener) {
        if (billingService == null) {
            listener.onFinish();
            return;
        }
        List<String> owned = billingService.getPurchases();
        boolean purchased = false;
        // Every pair is checked even after a match; an empty pairs list answers false.
        for (TextPair pair : pairs) {
            if (owned.contains(pair.key)) {
                purchased = true;
            }
        }
        listener.onResult(purchased);
    }

    /**
     * Answers one pair per product the store sells: key the sku id, value its price text. Products
     * the store does not know are left out.
     */
    public void fetchSkuDetails(ArrayList<String> skuIds, ResultListener<List<TextPair>> listener) {
        if (billingService == null) {
            listener.onFinish();
            return;
        }
        List<TextPair> pairs = new ArrayList<>();
        // Only the skus present in the returned map become pairs, which is how unknown products
        // are left out.
        for (Map.Entry<String, String> entry : billingService.getPrices(skuIds).entrySet()) {
            TextPair pair = new TextPair();
            pair.key = entry.getKey();
            pair.value = entry.getValue();
            pairs.add(pair);
        }
        listener.onResult(pairs);
    }

    /** Opens the store's purchase screen; its result arrives in onActivityResult. */
    public void purchase(String skuId) {
        if (billingService == null) {
            // Without a service the failure goes to the callback from connect, if there is one,
            // and no screen opens.
            if (callback != null) {
                callback.onFailure();
            }
            return;
        }
        try {
            activity.startActivityForResult(billingService.getBuyIntent(skuId), REQUEST_PURCHASE);
        } catch (ActivityNotFoundException e) {
            // No purchase screen to show: the flow ends without a purchase.
        }
    }

    /**
     * Returns false for results that are not the purchase screen's. A cancelled or failed purchase
     * is consumed without a callback.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PURCHASE) {
            return false;
        }
        // Both the activity result and the billing response code must be OK; a missing
        // RESPONSE_CODE reads as -1 and fails the check.
        if (data != null && resultCode == Activity.RESULT_OK
                && data.getIntExtra(BillingService.RESPONSE_CODE, -1) == BillingService.RESULT_OK) {
            String productId = data.getStringExtra(BillingService.EXTRA_PRODUCT_ID);
            String purchaseData = data.getStringExtra(BillingService.INAPP_PURCHASE_DATA);
            // Without purchase data nothing is reported, even for an OK result.
            if (purchaseData != null && callback != null) {
                callback.onPurchased(productId, purchaseData);
            }
        }
        return true;
    }

    /** Unbinds the service and forgets this activity's instance. */
    public void release() {
        if (billingService != null) {
            billingService.unbind();
            billingService = null;
        }
        callback = null;
        // The same lock as getInstance, which guards the shared map.
        synchronized (IapManager.class) {
            instances.remove(activity);
        }
    }

    public interface IapCallback {
        /**
         * payload receives the purchase data text from the result intent.
         */
        void onPurchased(String productId, Object payload);

        void onComplete();

        void onFailure();
    }
}
