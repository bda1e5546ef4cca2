/*
 * Connects each view field of YaziListAdapter.ViewHolder to the view with the matching resource ID
 * inside the row, and later disconnects them again. The constructor does every lookup through
 * ButterKnife's optional finder, so an ID that the inflated layout lacks leaves its field null
 * instead of failing; this is why the holder declares all of these fields @Nullable. A view of the
 * wrong class still throws. unbind reverses every assignment and may run only once for each
 * binding object.
 */
package bramevio.com.controllers.home.center;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import bramevio.com.R;
import bramevio.com.utils.CustomTextView;

public class YaziListAdapter$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder being filled until unbind sets it to null, and that null is how a second
     * unbind call is detected.
     */
    private YaziListAdapter.ViewHolder target;

    /**
     * ButterKnife.bind(this, itemView) in the ViewHolder constructor reaches this constructor with
     * the holder and its inflated row, so these lookups run once per holder and not on every bind.
     */
    @UiThread
    public YaziListAdapter$ViewHolder_ViewBinding(YaziListAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each quoted description is used only in the IllegalStateException message that
        // ButterKnife throws when the found view cannot be cast to the requested class, for
        // example a FrameLayout found under R.id.linearLayoutRoot.
        target.linearLayoutNewsRoot = Utils.findOptionalViewAsType(source, R.id.linearLayoutNewsRoot, "field 'linearLayoutNewsRoot'", LinearLayout.class);
        target.linearLayoutRoot = Utils.findOptionalViewAsType(source, R.id.linearLayoutRoot, "field 'linearLayoutRoot'", LinearLayout.class);
        target.relativeLayoutRoot = Utils.findOptionalViewAsType(source, R.id.relativeLayoutRoot, "field 'relativeLayoutRoot'", RelativeLayout.class);
        target.imageViewTeaser = Utils.findOptionalViewAsType(source, R.id.imageViewTeaser, "field 'imageViewTeaser'", ImageView.class);
        target.imageViewTeaserNoHeight = Utils.findOptionalViewAsType(source, R.id.imageViewTeaserNoHeight, "field 'imageViewTeaserNoHeight'", ImageView.class);
        target.imageViewLeftTeaser = Utils.findOptionalViewAsType(source, R.id.imageViewLeftTeaser, "field 'imageViewLeftTeaser'", ImageView.class);
        target.imageViewLeftTeaserBig = Utils.findOptionalViewAsType(source, R.id.imageViewLeftTeaserBig, "field 'imageViewLeftTeaserBig'", ImageView.class);
        // The text fields are typed as the app's CustomTextView, so a view under one of these IDs
        // that is not a CustomTextView fails the cast.
        target.textViewTitle = Utils.findOptionalViewAsType(source, R.id.textViewTitle, "field 'textViewTitle'", CustomTextView.class);
        target.textViewTitleNoBold = Utils.findOptionalViewAsType(source, R.id.textViewTitleNoBold, "field 'textViewTitleNoBold'", CustomTextView.class);
        target.textViewDescription = Utils.findOptionalViewAsType(source, R.id.textViewDescription, "field 'textViewDescription'", CustomTextView.class);
        target.textViewYazar = Utils.findOptionalViewAsType(source, R.id.textViewYazar, "field 'textViewYazar'", CustomTextView.class);
        target.textViewGazete = Utils.findOptionalViewAsType(source, R.id.textViewGazete, "field 'textViewGazete'", CustomTextView.class);
        target.imageViewGazete = Utils.findOptionalViewAsType(source, R.id.imageViewGazete, "field 'imageViewGazete'", ImageView.class);
        target.textViewHit = Utils.findOptionalViewAsType(source, R.id.textViewHit, "field 'textViewHit'", CustomTextView.class);
        target.imageViewYazar = Utils.findOptionalViewAsType(source, R.id.imageViewYazar, "field 'imageViewYazar'", ImageView.class);
        target.textViewDate = Utils.findOptionalViewAsType(source, R.id.textViewDate, "field 'textViewDate'", CustomTextView.class);
        target.imageViewSaved = Utils.findOptionalViewAsType(source, R.id.imageViewSaved, "field 'imageViewSaved'", ImageView.class);
        target.imageViewRead = Utils.findOptionalViewAsType(source, R.id.imageViewRead, "field 'imageViewRead'", ImageView.class);
        target.imageViewEmoji = Utils.findOptionalViewAsType(source, R.id.imageViewEmoji, "field 'imageViewEmoji'", ImageView.class);
        target.imageViewComment = Utils.findOptionalViewAsType(source, R.id.imageViewComment, "field 'imageViewComment'", ImageView.class);
        target.textViewReadTime = Utils.findOptionalViewAsType(source, R.id.textViewReadTime, "field 'textViewReadTime'", CustomTextView.class);
        target.imageViewYazarFav = Utils.findOptionalViewAsType(source, R.id.imageViewYazarFav, "field 'imageViewYazarFav'", ImageView.class);
        // adContainer is public on the holder, and the ad binding code in the adapter uses it
        // directly.
        target.adContainer = Utils.findOptionalViewAsType(source, R.id.adContainer, "field 'adContainer'", LinearLayout.class);
        target.checkBoxDelete = Utils.findOptionalViewAsType(source, R.id.checkBoxDelete, "field 'checkBoxDelete'", CheckBox.class);
        target.textViewCommentYazar = Utils.findOptionalViewAsType(source, R.id.textViewCommentYazar, "field 'textViewCommentYazar'", CustomTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YaziListAdapter.ViewHolder target = this.target;
        // A second call finds target already null and throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The field is cleared first, through a local copy, so this object no longer holds the
        // holder and a repeated call is caught by the check above.
        this.target = null;

        // Nulling every field drops the holder's references to the row's views, so no bind code
        // may use the holder after this runs.
        target.linearLayoutNewsRoot = null;
        target.linearLayoutRoot = null;
        target.relativeLayoutRoot = null;
        target.imageViewTeaser = null;
        target.imageViewTeaserNoHeight = null;
        target.imageViewLeftTeaser = null;
        target.imageViewLeftTeaserBig = null;
        target.textViewTitle = null;
        target.textViewTitleNoBold = null;
        target.textViewDescription = null;
        target.textViewYazar = null;
        target.textViewGazete = null;
        target.imageViewGazete = null;
        target.textViewHit = null;
        target.imageViewYazar = null;
        target.textViewDate = null;
        target.imageViewSaved = null;
        target.imageViewRead = null;
        target.imageViewEmoji = null;
        target.imageViewComment = null;
        target.textViewReadTime = null;
        target.imageViewYazarFav = null;
        target.adContainer = null;
        target.checkBoxDelete = null;
        target.textViewCommentYazar = null;
    }
}
