/*
 * Opens a new options bottom sheet on each tap of the menu button. The adapter built from the icon
 * and title arrays is stored on the fragment, where setOptionEnabled and OptionItemClickListener
 * read the check state of row 1. Row taps go to an OptionItemClickListener that holds this
 * listener, the dialog and the tapped view.
 */
package bramevio.com.controllers.detail;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.listeners.ClickListeners;
import bramevio.com.R;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.BottomSheetListView;

class OptionsMenuClickListener extends ClickListeners.ViewClickListener {
    final boolean isYazi;
    final YaziDetailFragment fragment;

    OptionsMenuClickListener(final YaziDetailFragment fragment, final boolean isYazi){
        this.fragment = fragment;
        this.isYazi = isYazi;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        BottomSheetDialog dialog = new BottomSheetDialog(view.getContext());

        View contentView = fragment.getLayoutInflater().inflate(R.layout.options_bottom_sheet, null, false);

        dialog.setContentView(contentView);

        BottomSheetListView optionsListView = (BottomSheetListView) contentView.findViewById(R.id.options_list);
        fragment.optionsAdapter = new BottomSheetListView.ItemAdapter(view.getContext(),
                R.array.options_menu_icons, R.array.options_menu_titles);

        optionsListView.setAdapter(fragment.optionsAdapter);

        // A fresh adapter starts unchecked, so the disabled read-mode state is copied into row 1
        // here. The count check keeps index 1 in range.
        if(!fragment.imageViewOptionReadMode.isEnabled() && fragment.optionsAdapter.getCount() > 1){
            fragment.optionsAdapter.setItemChecked(1, true);
        }

        optionsListView.setOnItemClickListener(new OptionItemClickListener(this, dialog, view));

        dialog.show();
        if(AppUtils.isDarkTheme()){
            optionsListView.setBackgroundColor(AppConstants.ThemeColors.primaryColor);
        }
    }
}
