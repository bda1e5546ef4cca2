package com.android.billing;

import android.content.Context;
import android.content.Intent;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store's in-app billing service (Google Play's IInAppBillingService, bound with
 * "com.android.vending.billing.InAppBillingService.BIND"), which cannot be had here. It answers
 * unpaid: nothing is owned; a product has a price only once it has been told one (addProduct); a
 * purchase screen answers "cancelled" unless a test's own call (completeNextPurchase) has set a
 * purchase for that product. There is no store screen: the buy intent resolves to no activity, and
 * a test plays the screen by handing the started intent to purchaseResult.
 */
public final class BillingService {
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_ITEM_UNAVAILABLE = 4;

    public static final String ACTION_PURCHASE = "com.android.billing.action.PURCHASE";
    public static final String EXTRA_PRODUCT_ID = "productId";
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    /** Product id to price text, as told. */
    private static final Map<String, String> prices = new LinkedHashMap<>();
    /** Product id to purchase data of what is owned. */
    private static final Map<String, String> purchases = new LinkedHashMap<>();
    private static String nextPurchase;

    private final String packageName;

    private BillingService(Context context) {
        this.packageName = context.getPackageName();
    }

    /** Whether a store billing service is installed; the stand-in always is. */
    public static boolean isPresent(Context context) {
        return true;
    }

    /** The bound service, or null when there is none. */
    public static BillingService bind(Context context) {
        return new BillingService(context);
    }

    public void unbind() {
    }

    public boolean isBillingSupported() {
        return true;
    }

    /** Prices of the asked products that the store knows, in the order asked. */
    public Map<String, String> getPrices(List<String> productIds) {
        Map<String, String> result = new LinkedHashMap<>();
        synchronized (BillingService.class) {
            for (String productId : productIds) {
                if (prices.containsKey(productId)) {
                    result.put(productId, prices.get(productId));
                }
            }
        }
        return result;
    }

    /** Ids of the owned products: none unless a test's purchase went through. */
    public List<String> getPurchases() {
        synchronized (BillingService.class) {
            return new ArrayList<>(purchases.keySet());
        }
    }

    /** The intent that would open the store's purchase screen for the product. */
    public Intent getBuyIntent(String productId) {
        return new Intent(ACTION_PURCHASE)
                .putExtra(EXTRA_PRODUCT_ID, productId)
                .putExtra("packageName", packageName);
    }

    /**
     * What the purchase screen started with buyIntent hands back to onActivityResult. The product
     * becomes owned only when completeNextPurchase named it.
     */
    public static synchronized Intent purchaseResult(Intent buyIntent) {
        String productId = buyIntent.getStringExtra(EXTRA_PRODUCT_ID);
        Intent data = new Intent().putExtra(EXTRA_PRODUCT_ID, productId);
        if (!prices.containsKey(productId)) {
            return data.putExtra(RESPONSE_CODE, RESULT_ITEM_UNAVAILABLE);
        }
        // Here an owned product can be bought again, which replaces its purchase data. Play's
        // billing answers code 7, item already owned, for a managed product.
        if (productId == null || !productId.equals(nextPurchase)) {
            return data.putExtra(RESPONSE_CODE, RESULT_USER_CANCELED);
        }
        nextPurchase = null;
        String purchaseData;
        try {
            // This purchase data holds only productId, purchaseTime and purchaseToken and comes
            // with no signature. Play also gives orderId, packageName, purchaseState and
            // developerPayload, signed in INAPP_DATA_SIGNATURE.
            purchaseData = new JSONObject()
                    .put("productId", productId)
                    .put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseToken", "test-" + productId)
                    .toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        purchases.put(productId, purchaseData);
        return data.putExtra(RESPONSE_CODE, RESULT_OK).putExtra(INAPP_PURCHASE_DATA, purchaseData);
    }

    // Calls for tests only.

    public static synchronized void addProduct(String productId, String price) {
        prices.put(productId, price);
    }

    public static synchronized void completeNextPurchase(String productId) {
        nextPurchase = productId;
    }

    public static synchronized void reset() {
        prices.clear();
        purchases.clear();
        nextPurchase = null;
    }
}
