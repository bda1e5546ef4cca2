/*
 * Applies the result of the language dialog opened from the options sheet to the detail fragment,
 * which it reaches through the item listener's menu listener. onResult takes the title, body and
 * read-aloud language from the array, reloads the read-aloud text, attaches a theme-matched logo
 * under the body and switches to read mode. onFinish shows an error dialog in the context of the
 * sheet's anchor view.
 */
package bramevio.com.controllers.detail;

import android.graphics.drawable.Drawable;

import androidx.appcompat.app.AlertDialog;

import bramevio.com.R;
import bramevio.com.utils.AppUtils;
import bramevio.com.utils.DialogFactory;
import bramevio.com.utils.ResultListener;

class ContentLoadCallback implements ResultListener<String[]> {
    final OptionItemClickListener itemListener;

    ContentLoadCallback(final OptionItemClickListener listener){
        this.itemListener = listener;
    }

    @Override
    public void onResult(String[] result) {
        // The array needs at least three entries: 0 is the title, 1 the body and 2 the language
        // override for read aloud. Fewer entries throw ArrayIndexOutOfBoundsException.
        itemListener.menuListener.fragment.textViewTitle.setText(result[0]);
        itemListener.menuListener.fragment.textViewYaziDetail.setText(result[1]);
        itemListener.menuListener.fragment.ttsView.langOverride = result[2];
        itemListener.menuListener.fragment.ttsView.loadText(result[1]);
        Drawable icon;
        if(AppUtils.isDarkTheme()) {
            icon = itemListener.menuListener.fragment.getResources().getDrawable(R.drawable.translation_logo_dark);
        }
        else {
            icon = itemListener.menuListener.fragment.getResources().getDrawable(R.drawable.translation_logo_light);
        }

        // Bounds are 40% of the intrinsic size, so a 200x50 drawable becomes 80x20.
        // setCompoundDrawables draws with these bounds, so they must be set before it.
        icon.setBounds(0, 0, (int) (icon.getIntrinsicWidth() * 0.4),(int)(icon.getIntrinsicHeight() * 0.4));
        itemListener.menuListener.fragment.textViewYaziDetail.setCompoundDrawables(null, null, null, icon);
        itemListener.menuListener.fragment.textViewYaziDetail.setCompoundDrawablePadding(AppUtils.dpToPx(10));
        if(!itemListener.menuListener.fragment.readModeEnabled){
            itemListener.menuListener.fragment.imageViewOptionReadMode.callOnClick();
        }
    }

    @Override
    public void onFinish() {
        AlertDialog.Builder builder = new DialogFactory.ThemedDialogBuilder(itemListener.anchorView.getContext());
        builder.setTitle(R.string.translation_error_title);
        builder.setMessage(R.string.translation_error_message);
        builder.setPositiveButton(R.string.ok, null);
        builder.show();
    }
}
