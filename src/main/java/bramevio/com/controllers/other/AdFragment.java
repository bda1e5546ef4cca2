/*
 * Attaches ads to a fragment by matching the entries in AppConstants.AppState.ads against the
 * running class name. An entry's cls string only has to appear somewhere in that name, and the
 * first matching entry wins. An interstitial of the FRAGMENT type is requested through
 * AppUtils.getInterstitialAd when the view is created and again when it is destroyed. Banners are
 * placed only when a subclass calls bindBanner with its inflated root view.
 */
package bramevio.com.controllers.other;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.ads.AdListBinder;
import app.ads.AdViewHelper;
import bramevio.com.service.objects.response.ServiceObjectAdBanner;
import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;
import bramevio.com.service.objects.response.ServiceObjectAds;
import bramevio.com.utils.AppConstants;
import bramevio.com.utils.AppUtils;

public class AdFragment extends Fragment {

    private Object adHandle;
    private ServiceObjectAdInterstitial interstitial = null;
    private ServiceObjectAdBanner banner = null;

    /**
     * Always returns null, so the fragment shows no UI of its own. It only finds the interstitial
     * and stores the handle that AppUtils.getInterstitialAd returns when called here with 0.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {

        if (AppConstants.AppState.ads == null || AppConstants.AppState.ads.getInterstitial() == null) {
            return null;
        } else {
            for (ServiceObjectAdInterstitial ad : AppConstants.AppState.ads.getInterstitial()) {
                if (ad.getType() == ServiceObjectAdInterstitial.AD_TYPE.FRAGMENT.getValue() && this.getClass().getName().contains(ad.getCls())) {
                    interstitial = ad;
                    break;
                }
            }
        }

        if (interstitial != null) {
            adHandle = AppUtils.getInterstitialAd(interstitial, getActivity(), 0);
        }
        return null;
    }

    /**
     * Calls AppUtils.getInterstitialAd again with -1 for the same entry found in onCreateView, and
     * calls nothing if no entry matched.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (interstitial != null) {
            adHandle = AppUtils.getInterstitialAd(interstitial, getActivity(), -1);
        }
    }

    /**
     * Call this after the layout is inflated. The banner's layout id is a resource name looked up
     * at run time, so rootView must hold a LinearLayout under that name.
     */
    public void bindBanner(View rootView) {

        if (rootView == null) {
            return;
        }

        if (AppConstants.AppState.ads == null || AppConstants.AppState.ads.getBanner() == null) {
            return;
        } else {
            for (ServiceObjectAdBanner ad : AppConstants.AppState.ads.getBanner()) {
                if (this.getClass().getName().contains(ad.getCls())) {
                    banner = ad;
                    break;
                }
            }
        }

        if (banner != null) {

            LinearLayout adFrame = rootView.findViewById(getResources().getIdentifier(banner.getLayoutID(), "id", getContext().getPackageName()));

            if (adFrame == null) {
                return;
            }

            // Every existing child of the frame goes to AdListBinder with its index before the
            // remove-ads check, so this binding runs even for users who bought ad removal.
            final int N = adFrame.getChildCount();
            for (int i = 0; i < N; i++) {
                View view = adFrame.getChildAt(i);
                AdListBinder.addAdView(view, adFrame, i);
            }

            if (AppUtils.isRemoveAdsPurchased()) {
                return;
            }

            AdViewHelper.showBanner(getContext(), banner, adFrame);
        }

    }

}
