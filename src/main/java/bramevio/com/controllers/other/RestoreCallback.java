/*
 * Ends the purchase-history check begun by PurchaseCallback. A result redraws the screen with that
 * value as the subscribed state, and onFinish shows a short restore-failed toast.
 */
package bramevio.com.controllers.other;

import android.widget.Toast;

import bramevio.com.R;
import bramevio.com.utils.ResultListener;

class RestoreCallback implements ResultListener<Boolean> {
    final PurchaseCallback purchaseCallback;

    RestoreCallback(PurchaseCallback purchaseCallback) {
        this.purchaseCallback = purchaseCallback;
    }

    @Override
    public void onResult(Boolean result) {
        // Reuses the showDialog flag and pairs held by PurchaseCallback.
        purchaseCallback.activity.updateContent(result, purchaseCallback.showDialog,
            purchaseCallback.pairs);
    }

    @Override
    public void onFinish() {
        Toast.makeText(purchaseCallback.activity, R.string.restore_purchases_failed, Toast.LENGTH_SHORT).show();
    }
}
