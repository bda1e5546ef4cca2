/*
 * Handles taps on rows of the options bottom sheet. Row 0 closes the sheet, records an article or
 * news share event and shares. Row 1 requires the remove-ads purchase and then opens the language
 * dialog, whose result comes back through ContentLoadCallback; without the purchase the purchase
 * prompt shows instead. Taps on other rows do nothing.
 */
package bramevio.com.controllers.detail;

import android.text.Spannable;
import android.view.View;
import android.widget.AdapterView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import bramevio.com.R;
import bramevio.com.platform.services.TranslationManager;
import bramevio.com.utils.AnalyticsEvents;
import bramevio.com.utils.AppUtils;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
   final OptionsMenuClickListener menuListener;
   final BottomSheetDialog dialog;
   final View anchorView;

    OptionItemClickListener(final OptionsMenuClickListener listener, final BottomSheetDialog dialog, final View anchorView){
        this.menuListener = listener;
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if(i == 0){
            // The sheet closes before sharing, so a failed share shows its snackbar with the sheet
            // already gone.
            dialog.dismiss();
            if(menuListener.isYazi) {
                AnalyticsEvents.track(menuListener.fragment.getContext(), "Event_Article_Share");
            }
            else{
                AnalyticsEvents.track(menuListener.fragment.getContext(), "Event_News_Share");
            }
            menuListener.fragment.shareContent();
        }
        else if(i == 1){
            if(AppUtils.isRemoveAdsPurchased()){
                // Row 1 is checked while the read-mode button is disabled (see setOptionEnabled),
                // so translation waits until read mode is available. A disabled button or checked
                // row makes the tap do nothing and leaves the sheet open.
                if(menuListener.fragment.imageViewOptionReadMode.isEnabled() && !menuListener.fragment.optionsAdapter.getItem(i).checked){
                    dialog.dismiss();
                    TranslationManager.create().showLanguageDialog(anchorView.getContext(),
                            menuListener.fragment.getFragmentManager(),
                            R.id.translation_container,
                            menuListener.fragment.textViewTitle.getText().toString(),
                            (Spannable) menuListener.fragment.textViewYaziDetail.getText(),
                            new ContentLoadCallback(this));
                }
            }
            else{
                AppUtils.showPurchaseDialog(menuListener.fragment.imageViewOptionMenu);
            }
        }
    }
}
