/*
 * Tests the purchase screen reached through the info menu of the home screen. BillingService holds
 * class-level products and queued answers that each test sets before opening the screen, and it is
 * reset after every test. A purchase is simulated by catching the billing activity the screen
 * starts for a result and returning the answer BillingService builds for its intent.
 */
package bramevio.com.controllers.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.billing.BillingService;


import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import bramevio.com.AppTest;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.utils.AppUtils;

public class InAppPurchaseTest extends AppTest {

    @After
    public void resetStore() {
        // Clears the products and queued answers so the next test starts with an empty store.
        BillingService.reset();
    }

    /** The purchase screen as the info menu opens it, once the store's products are shown. */
    private InAppPurchaseActivity openPurchaseScreen() {
        HomeActivity home = home("EN");
        // the products and their texts come with the constants the launch screen loads
        constants();
        // The info button shows InfoFragment; its n3 entry starts InAppPurchaseActivity, which
        // follow takes from home.
        home.findViewById(R.id.imageViewGazeteListInfo).performClick();
        waitFor("the info menu", () -> findInDialogs(home) != null);
        findInDialogs(home).findViewById(R.id.n3).performClick();
        InAppPurchaseActivity purchase = follow(home, InAppPurchaseActivity.class);
        LinearLayout skus = purchase.findViewById(R.id.linearLayoutSkus);
        waitFor("the products", () -> skus.getChildCount() > 0);
        return purchase;
    }

    /**
     * Looks only at home's top-level fragments and returns the view of the first InfoFragment that
     * has one, or null.
     */
    private static android.view.View findInDialogs(HomeActivity home) {
        for (androidx.fragment.app.Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof InfoFragment && f.getView() != null) {
                return f.getView();
            }
        }
        return null;
    }

    private static void buyFirstProduct(InAppPurchaseActivity purchase) {
        ((LinearLayout) purchase.findViewById(R.id.linearLayoutSkus)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult buy = shadowOf(purchase).getNextStartedActivityForResult();
        // The click starts a billing activity for a result; its intent is turned into the store's
        // answer and delivered back as RESULT_OK, just as if the store had replied.
        Intent result = BillingService.purchaseResult(buy.intent);
        shadowOf(purchase).receiveResult(buy.intent, Activity.RESULT_OK, result);
    }

    @Test
    public void theStoreAnswersUnpaidSoBuyingEndsWithoutAPurchase() {
        BillingService.addProduct("subscription_monthly", "2.99 EUR");
        InAppPurchaseActivity purchase = openPurchaseScreen();
        LinearLayout skus = purchase.findViewById(R.id.linearLayoutSkus);
        assertEquals(1, skus.getChildCount());
        // One product gives one row, labeled with its period and the price the store reported.
        assertEquals("1 month: 2.99 EUR", ((TextView) skus.getChildAt(0)).getText().toString());

        buyFirstProduct(purchase);
        // With no completion queued the answer counts as unpaid; idling the looper lets any
        // callbacks run before checking that neither ad removal nor an authorization was stored.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertFalse(AppUtils.isRemoveAdsPurchased());
        assertTrue(AppUtils.getUserAuthorization().isEmpty());
    }

    @Test
    public void aPurchaseTheStoreConfirmsRemovesAdsAndCreatesTheSubscription() {
        BillingService.addProduct("subscription_monthly", "2.99 EUR");
        BillingService.completeNextPurchase("subscription_monthly");
        InAppPurchaseActivity purchase = openPurchaseScreen();

        buyFirstProduct(purchase);
        // Ad removal is set while the result is handled, but the subscription authorization comes
        // from the server later, so only it is waited for.
        assertTrue(AppUtils.isRemoveAdsPurchased());
        waitFor("the subscription", () -> !AppUtils.getUserAuthorization().isEmpty());
        assertEquals(purchase.getString(R.string.subscription_active_title), ((TextView) purchase.findViewById(R.id.textViewTitle)).getText().toString());
    }
}
