/*
 * Connects an InfoFragment to the views of an inflated layout and later disconnects them. The
 * constructor looks up each view by its resource id inside the given root view, checks its class
 * and stores it in the matching field of the fragment. unbind then sets those same fields, and
 * this binder's own fragment reference, back to null. The intended order is one construction after
 * the layout exists, followed by exactly one unbind when the views are no longer in use.
 */
package bramevio.com.controllers.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import bramevio.com.R;

public class InfoFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared as the first step of unbind, so whether it is null is the
     * only state that tells if the bindings are still live.
     */
    private InfoFragment fragment;

    /**
     * Runs on the UI thread, as the annotation marks, with source as the root view containing
     * every id below. Each lookup goes through Utils.findRequiredViewAsType, which throws an
     * exception naming the quoted field if the id is absent from source or the view is not of the
     * requested class. A layout missing any of these thirty views therefore stops binding part
     * way, with the earlier fields already assigned.
     */
    @UiThread
    public InfoFragment_ViewBinding(InfoFragment fragment, View source) {
        this.fragment = fragment;
        // The quoted text only appears in the error message, so it should match the field name for
        // a failure to point at the right member.
        fragment.mainContent                        = Utils.findRequiredViewAsType(source, R.id.mainContent, "field 'mainContent'", CoordinatorLayout.class);
        fragment.scrollViewContent                   = Utils.findRequiredViewAsType(source, R.id.scrollViewContent, "field 'scrollViewContent'", NestedScrollView.class);
        fragment.imageViewSyncButton                = Utils.findRequiredViewAsType(source, R.id.imageViewSyncButton, "field 'imageViewSyncButton'", ImageView.class);
        fragment.imageViewCloseButton               = Utils.findRequiredViewAsType(source, R.id.imageViewCloseButton, "field 'imageViewCloseButton'", ImageView.class);
        fragment.imageViewYaziHeader                = Utils.findRequiredViewAsType(source, R.id.imageViewYaziHeader, "field 'imageViewYaziHeader'", ImageView.class);
        fragment.imageViewInfoLogo                  = Utils.findRequiredViewAsType(source, R.id.imageViewInfoLogo, "field 'imageViewInfoLogo'", ImageView.class);
        // From here on, each section is bound as a triple of its LinearLayout row, the icon inside
        // it and its label. There are eight such triples, and unbind clears them in the same
        // order.
        fragment.linearLayoutAboutSubscription      = Utils.findRequiredViewAsType(source, R.id.linearLayoutAboutSubscription, "field 'linearLayoutAboutSubscription'", LinearLayout.class);
        fragment.imageViewInfoSubscription          = Utils.findRequiredViewAsType(source, R.id.imageViewInfoSubscription, "field 'imageViewInfoSubscription'", ImageView.class);
        fragment.textViewInfoSubscription           = Utils.findRequiredViewAsType(source, R.id.textViewInfoSubscription, "field 'textViewInfoSubscription'", TextView.class);
        fragment.linearLayoutAboutNotifications     = Utils.findRequiredViewAsType(source, R.id.linearLayoutAboutNotifications, "field 'linearLayoutAboutNotifications'", LinearLayout.class);
        fragment.imageViewInfoNotifications         = Utils.findRequiredViewAsType(source, R.id.imageViewInfoNotifications, "field 'imageViewInfoNotifications'", ImageView.class);
        fragment.textViewInfoNotifications          = Utils.findRequiredViewAsType(source, R.id.textViewInfoNotifications, "field 'textViewInfoNotifications'", TextView.class);
        fragment.linearLayoutAboutContactUs         = Utils.findRequiredViewAsType(source, R.id.linearLayoutAboutContactUs, "field 'linearLayoutAboutContactUs'", LinearLayout.class);
        fragment.imageViewInfoContactUs             = Utils.findRequiredViewAsType(source, R.id.imageViewInfoContactUs, "field 'imageViewInfoContactUs'", ImageView.class);
        fragment.textViewInfoContactUs              = Utils.findRequiredViewAsType(source, R.id.textViewInfoContactUs, "field 'textViewInfoContactUs'", TextView.class);
        fragment.linearLayoutAboutUs                = Utils.findRequiredViewAsType(source, R.id.linearLayoutAboutUs, "field 'linearLayoutAboutUs'", LinearLayout.class);
        fragment.imageViewInfoAboutUs               = Utils.findRequiredViewAsType(source, R.id.imageViewInfoAboutUs, "field 'imageViewInfoAboutUs'", ImageView.class);
        fragment.textViewInfoAboutUs                = Utils.findRequiredViewAsType(source, R.id.textViewInfoAboutUs, "field 'textViewInfoAboutUs'", TextView.class);
        fragment.linearLayoutAboutBramevioCom          = Utils.findRequiredViewAsType(source, R.id.linearLayoutAboutBramevioCom, "field 'linearLayoutAboutBramevioCom'", LinearLayout.class);
        fragment.imageViewInfoBramevioCom              = Utils.findRequiredViewAsType(source, R.id.imageViewInfoBramevioCom, "field 'imageViewInfoBramevioCom'", ImageView.class);
        fragment.textViewInfoBramevioCom               = Utils.findRequiredViewAsType(source, R.id.textViewInfoBramevioCom, "field 'textViewInfoBramevioCom'", TextView.class);
        fragment.linearLayoutAboutFacebook          = Utils.findRequiredViewAsType(source, R.id.linearLayoutAboutFacebook, "field 'linearLayoutAboutFacebook'", LinearLayout.class);
        fragment.imageViewInfoFacebook              = Utils.findRequiredViewAsType(source, R.id.imageViewInfoFacebook, "field 'imageViewInfoFacebook'", ImageView.class);
        fragment.textViewInfoFacebook               = Utils.findRequiredViewAsType(source, R.id.textViewInfoFacebook, "field 'textViewInfoFacebook'", TextView.class);
        fragment.linearLayoutAboutTwitter           = Utils.findRequiredViewAsType(source, R.id.linearLayoutAboutTwitter, "field 'linearLayoutAboutTwitter'", LinearLayout.class);
        fragment.imageViewInfoTwitter               = Utils.findRequiredViewAsType(source, R.id.imageViewInfoTwitter, "field 'imageViewInfoTwitter'", ImageView.class);
        fragment.textViewInfoTwitter                = Utils.findRequiredViewAsType(source, R.id.textViewInfoTwitter, "field 'textViewInfoTwitter'", TextView.class);
        fragment.linearLayoutAboutConsent           = Utils.findRequiredViewAsType(source, R.id.linearLayoutAboutConsent, "field 'linearLayoutAboutConsent'", LinearLayout.class);
        fragment.imageViewInfoConsent               = Utils.findRequiredViewAsType(source, R.id.imageViewInfoConsent, "field 'imageViewInfoConsent'", ImageView.class);
        fragment.textViewInfoConsent                = Utils.findRequiredViewAsType(source, R.id.textViewInfoConsent, "field 'textViewInfoConsent'", TextView.class);
    }

    /**
     * Because the method is marked CallSuper, an overriding subclass must call it, or the fragment
     * keeps its view references.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copies the fragment into a local first, so the field can be cleared before the view
        // fields are touched.
        InfoFragment f = this.fragment;
        // A repeated call finds null here and throws instead of doing nothing. For example,
        // binding once and then unbinding twice fails on the second unbind.
        if (f == null) throw new IllegalStateException("Bindings already cleared.");
        // Marks this binder as used up; after this point it cannot rebind or clear anything again.
        this.fragment = null;

        // Nulls every field the constructor set, so the fragment stops holding the views once its
        // layout is gone. Any fragment code that reads these fields afterwards sees null and must
        // check for it.
        f.mainContent                       = null;
        f.scrollViewContent                  = null;
        f.imageViewSyncButton               = null;
        f.imageViewCloseButton              = null;
        f.imageViewYaziHeader               = null;
        f.imageViewInfoLogo                 = null;
        f.linearLayoutAboutSubscription     = null;
        f.imageViewInfoSubscription         = null;
        f.textViewInfoSubscription          = null;
        f.linearLayoutAboutNotifications    = null;
        f.imageViewInfoNotifications        = null;
        f.textViewInfoNotifications         = null;
        f.linearLayoutAboutContactUs        = null;
        f.imageViewInfoContactUs            = null;
        f.textViewInfoContactUs             = null;
        f.linearLayoutAboutUs               = null;
        f.imageViewInfoAboutUs              = null;
        f.textViewInfoAboutUs               = null;
        f.linearLayoutAboutBramevioCom         = null;
        f.imageViewInfoBramevioCom             = null;
        f.textViewInfoBramevioCom              = null;
        f.linearLayoutAboutFacebook         = null;
        f.imageViewInfoFacebook             = null;
        f.textViewInfoFacebook              = null;
        f.linearLayoutAboutTwitter          = null;
        f.imageViewInfoTwitter              = null;
        f.textViewInfoTwitter               = null;
        // The consent triple ends the list. A view added to the constructor needs a matching null
        // assignment here, or the fragment keeps holding that view after unbind.
        f.linearLayoutAboutConsent          = null;
        f.imageViewInfoConsent              = null;
        f.textViewInfoConsent               = null;
    }
}
