/*
 * Shows the subscription screen. It connects the in-app billing manager, fetches store prices for
 * the configured SKUs and checks whether a subscription is already held. It then draws either a
 * subscribed header and message or one buy button per priced SKU. Billing events come back through
 * the IapCallback set in onCreate: onComplete leads to fetchSkuDetails, then refreshPurchases,
 * then PurchaseCallback and possibly RestoreCallback, and every path ends in updateContent. A
 * completed purchase sets the local premium flags, redraws the subscribed state with a
 * confirmation dialog and reports the subscription length to the server. The billing connection
 * opened in onCreate is released in onDestroy.
 */
package bramevio.com.controllers.other;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.widget.NestedScrollView;
import androidx.core.widget.TextViewCompat;
import androidx.databinding.DataBindingUtil;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.articles.TextPair;
import app.listeners.ClickListeners;
import bramevio.com.R;
import bramevio.com.controllers.home.HomeActivity;
import bramevio.com.platform.iap.IapManager;
import bramevio.com.platform.pushnotification.FcmRegistrar;
import bramevio.com.service.ApiService;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.response.ServiceObjectSku;
import bramevio.com.service.objects.response.ServiceObjectSubscription;
import bramevio.com.service.objects.stub.AdObject;
import bramevio.com.service.objects.stub.ServiceObjectStubBase;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.CustomTextView;
import bramevio.com.utils.DialogFactory;
import bramevio.com.utils.ResultListener;
import bramevio.com.utils.ImageLoader2;

@SuppressLint("NonConstantResourceId")
public class InAppPurchaseActivity extends BaseActivity {
    /**
     * ButterKnife fills these view fields during ButterKnife.bind in onCreate, so they are null
     * before that call and must not be touched earlier.
     */
    @BindView(R.id.scrollViewMainContent)
    NestedScrollView scrollViewMainContent;
    @BindView(R.id.imageViewCloseButton)
    ImageView imageViewCloseButton;
    @BindView(R.id.imageViewYaziHeader)
    ImageView imageViewYaziHeader;
    @BindView(R.id.linearLayoutSkus)
    LinearLayout linearLayoutSkus;
    @BindView(R.id.textViewTitle)
    CustomTextView textViewTitle;
    @BindView(R.id.textViewDescription)
    CustomTextView textViewDescription;
    /**
     * Root of the inflated layout, taken as the first child of the window's content frame.
     */
    View rootView;

    /**
     * Created in onCreate and used only after a purchase, to register the subscription with the
     * server.
     */
    private ApiService subscriptionService;

    /**
     * Shows a message whose OK button leaves through onBackPressed, so every billing error shown
     * here also closes the purchase screen with RESULT_OK. Exceptions from creating or showing the
     * dialog, and from going back, are swallowed.
     */
    private void showMessageDialog(int messageId) {
        AlertDialog.Builder builder = new DialogFactory.ThemedDialogBuilder(this);
        builder.setMessage(messageId);
        builder.setNeutralButton(R.string.ok, (dialogInterface, i) -> {
            try {
                onBackPressed();
            } catch (Exception ignored) {
            }
        });
        try {
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * When the user is already known to be subscribed, this redraws at once. Otherwise it asks the
     * billing manager for active subscriptions and lets PurchaseCallback decide. The subscribed
     * value is also passed as the showDialog flag, so the store-check path starts with showDialog
     * false.
     */
    private void refreshPurchases(List<TextPair> pairs, boolean subscribed) {
        if (!subscribed)
            IapManager.getInstance(this).checkSubscriptions(new PurchaseCallback(this,
                subscribed, pairs, subscribed));
        else
            updateContent(subscribed, subscribed, pairs);
    }

    /**
     * Redraws the screen for the given state. The subscribed branch never reads pairs, so they may
     * be null there; the other branch iterates pairs and needs them non-null.
     */
    final void updateContent(boolean subscribed, boolean showDialog,
                             List<TextPair> pairs) {
        if (subscribed) {
            ImageLoader2.getRequestManager(this).load(R.drawable.header_subscribed)
                .centerCrop().skipMemoryCache(true)
                .into(imageViewYaziHeader);

            // Subscribed users see no buy buttons, only the active title and message.
            linearLayoutSkus.setVisibility(View.GONE);
            textViewTitle.setText(getString(R.string.subscription_active_title));
            textViewTitle.setVisibility(View.VISIBLE);
            textViewDescription.setText(getString(R.string.subscription_active_message));
            if (showDialog) {
                // The dialog cannot be cancelled, so the user can leave only through OK, which
                // rebuilds the app from the launch screen.
                AlertDialog.Builder builder = new DialogFactory.ThemedDialogBuilder(this)
                    .setTitle(R.string.subscription_active_title)
                    .setMessage(R.string.subscription_active_message)
                    .setCancelable(false)
                    .setPositiveButton(R.string.ok, (dialogInterface, i) -> {
                        // Refreshes the home list and strips ad entries from it. Any failure here
                        // is ignored so that the restart below still runs.
                        try {
                            HomeActivity.getInstance().getYaziListFragment().setupView(
                                HomeActivity.getInstance().getYaziListFragment().getView());
                            ArrayList<ServiceObjectBase> showList = new ArrayList<>(
                                HomeActivity.getInstance().getYaziListFragment().getAdapter().getItems());
                            ArrayList<ServiceObjectBase> removeList = new ArrayList<>();
                            // Matches are gathered first and removed afterwards, so the index loop
                            // never walks a list that is shrinking under it. Only stub items whose
                            // getAd() is non-null are removed; the other items keep their order.
                            for (int j = 0; j < showList.size(); j++) {
                                ServiceObjectBase ff = showList.get(j);
                                if (ff instanceof ServiceObjectStubBase) {
                                    AdObject ss = (ServiceObjectStubBase)ff;
                                    if (ss.getAd() != null)
                                        removeList.add((ServiceObjectStubBase)ff);
                                }
                            }
                            for (ServiceObjectBase ff : removeList) {
                                showList.remove(ff);
                            }
                            HomeActivity.getInstance().getYaziListFragment().getAdapter()
                                .setItems(showList);
                        } catch (Exception ignored) {
                        }
                        // Closes every activity of the home task, then starts LaunchActivity in a
                        // cleared task, so the app restarts with the premium state already stored.
                        HomeActivity.getInstance().finishAffinity();
                        Intent intent = new Intent(HomeActivity.getInstance().
                            getApplicationContext(), LaunchActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    });
                AlertDialog dialog = builder.create();
                dialog.show();
            }
        } else {
            // Not subscribed: the buy list is shown and the title is hidden.
            ImageLoader2.getRequestManager(this).load(R.drawable.header_subscribe)
                .centerCrop().skipMemoryCache(true)
                .into(imageViewYaziHeader);

            linearLayoutSkus.setVisibility(View.VISIBLE);
            textViewTitle.setText("");
            textViewTitle.setVisibility(View.GONE);
            // The description is the value of the first entry in the titles map. An empty map
            // makes next() throw NoSuchElementException.
            Map.Entry<String, String> urlEntry = AppConstants.AppState.titles.entrySet().iterator().next();
            textViewDescription.setText(urlEntry.getValue());
            // One button is made per SKU that is active (getActive() not 0) and has a store price
            // in pairs. SKUs that fail either check get no button.
            for (ServiceObjectSku sku : AppConstants.AppState.skus) {
                if (sku.getActive() == 0)
                    continue;
                String pr = "";
                // The last pair whose key equals the SKU id supplies the price. With no match, pr
                // stays empty and the SKU is skipped.
                for (TextPair item : pairs)
                    if (item.key.equals(sku.getId()))
                        pr = item.value;
                if (pr.equals(""))
                    continue;
                CustomTextView buyView = new CustomTextView(this);
                // Each button is a full-width row as tall as the action bar, with 5 dp below it.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    AppUtils.getActionBarSize(this));
                lp.gravity = Gravity.CENTER;
                lp.bottomMargin = AppUtils.dpToPx(5);
                buyView.setLayoutParams(lp);
                buyView.setBackgroundResource(R.drawable.button_border);
                buyView.setTextColor(ResourcesCompat.getColor(getResources(), R.color.sku_button_text, null));
                buyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                buyView.setGravity(Gravity.CENTER);
                TextViewCompat.setTextAppearance(
                    buyView, R.style.SkuButtonTextAppearance);
                // The SKU description is used as a format pattern with the price as its argument.
                // For example, "%s per month" with price "4.99" gives "4.99 per month". A null
                // description leaves the button without text.
                if (sku.getDesc() != null)
                    buyView.setText(String.format(sku.getDesc(), pr));
                // In dark theme this overrides the text colour set above.
                if (AppUtils.isDarkTheme())
                    buyView.setTextColor(AppConstants.ThemeColors.backgroundColor);
                linearLayoutSkus.addView(buyView);
                buyView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Billing support is checked on each tap. If billing is unsupported, the
                        // message dialog is shown, and its OK closes the screen.
                        if (!IapManager.getInstance(InAppPurchaseActivity.this).isSupported()) {
                            showMessageDialog(R.string.billing_not_supported);
                            return;
                        }
                        // Starts the store flow; its outcome arrives through the IapCallback
                        // registered in onCreate.
                        IapManager.getInstance(InAppPurchaseActivity.this)
                            .purchase(sku.getId());
                    }
                });
            }
        }
        // Both branches end by resetting these two stored values to "0".
        AppUtils.putStringPref("LastYaziUpdatedTime", "0");
        AppUtils.putStringPref("LastNewsUpdatedTime", "0");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing manager gets the result first; only results it reports as not handled go to
        // the superclass.
        if (!IapManager.getInstance(this).onActivityResult(
            requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK whether the screen closes by back press, the close button
        // or the message dialog.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks the views up by id and fails
        // if any is missing.
        DataBindingUtil.setContentView(this, R.layout.activity_in_app_purchase);
        ButterKnife.bind(this);
        rootView = ((ViewGroup)findViewById(android.R.id.content)).getChildAt(0);
        imageViewCloseButton.setOnClickListener(new ClickListeners.ViewClickListener() {
            @Override
            public void onClick(View view) {
                super.onClick(view);
                setResult(RESULT_OK);
                finish();
            }
        });

        subscriptionService = new ApiService(this);

        // All billing events arrive through this callback. Setup is asynchronous, so nothing is
        // drawn until onComplete or onPurchased runs.
        IapManager.getInstance(this).connect(new IapManager.IapCallback() {
            @Override
            public void onFailure() {
                showMessageDialog(R.string.billing_setup_failed);
            }

            @Override
            public void onPurchased(String productId, Object result) {
                // The subscription length sent to the server is one month plus one day from now,
                // in days. From 15 January this reaches 16 February, about 32 days, and toDays
                // truncates any part of a day.
                Calendar cal = Calendar.getInstance();
                /* months */
                cal.add(Calendar.MONTH, 1);
                /* days */
                cal.add(Calendar.DATE, 1);
                long diffInMs = cal.getTimeInMillis() - System.currentTimeMillis();
                long days = TimeUnit.MILLISECONDS.toDays(diffInMs);
                // Premium state is stored locally before the server call, so the redraw and the
                // restart reflect the purchase even if the request below fails.
                AppUtils.setRemoveAdsPurchased(true);
                AppUtils.setPremiumActive(true);
                FcmRegistrar.subscribeTopics(InAppPurchaseActivity.this);
                // Null pairs are enough because the subscribed path never reads them; this redraw
                // shows the confirmation dialog.
                refreshPurchases(null, true);
                subscriptionService.createSubscription(AppUtils.getUserAuthorization(),
                    String.valueOf(days),"", new ApiService.ListCallback<ServiceObjectSubscription>() {
                        @Override
                        public void onError(List<ServiceObjectSubscription> list, Throwable e, String url) {
                            // Errors are routed to onSuccess with a null list, which stores
                            // nothing, so a failed request keeps the current authorization.
                            onSuccess(null, url);
                        }

                        @Override
                        public void onSuccess(List<ServiceObjectSubscription> list, String url) {
                            // Only the first element is read. Its credentials replace the stored
                            // authorization and the value derived from their token prefix.
                            if (list != null) {
                                ServiceObjectSubscription ff = list.get(0);
                                AppUtils.setUserAuthorization(ff.getCredentials());
                                AppUtils.setUserAuthorizationEmail(AppUtils.getTokenPrefix(ff.getCredentials()));
                            }
                        }
                    });
            }

            @Override
            public void onComplete() {
                // Every SKU id is queried, active or not; a null SKU list gives an empty query.
                ArrayList<String> skuStrings = new ArrayList<>();
                List<ServiceObjectSku> skus = AppConstants.AppState.skus;
                if (skus != null) {
                    for (ServiceObjectSku sku : skus)
                        skuStrings.add(sku.getId());
                }
                IapManager.getInstance(InAppPurchaseActivity.this).fetchSkuDetails(skuStrings,
                    new ResultListener<List<TextPair>>() {
                        @Override
                        public void onResult(List<TextPair> pairs) {
                            // Prices arrive as pairs keyed by SKU id. Passing false makes
                            // refreshPurchases check the store for an existing subscription before
                            // drawing.
                            refreshPurchases(pairs, false);
                        }

                        @Override
                        public void onFinish() {
                        }
                    });
            }
        });
        // Dark theme recolours the scroll background and both text views from the theme colours.
        if (AppUtils.isDarkTheme()) {
            scrollViewMainContent.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
            textViewTitle.setTextColor(AppConstants.ThemeColors.backgroundColor);
            textViewDescription.setTextColor(AppConstants.ThemeColors.backgroundColor);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the billing connection opened in onCreate.
        IapManager.getInstance(this).release();
        super.onDestroy();
    }
}
