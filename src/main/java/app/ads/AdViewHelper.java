/*
 * Static entry points for loading ads from a service response and for showing a banner inside a
 * given layout container.
 */
package app.ads;

import android.content.Context;
import android.widget.LinearLayout;

import bramevio.com.Bramevio;
import bramevio.com.service.objects.response.ServiceObjectAdBanner;
import bramevio.com.service.objects.response.ServiceObjectAds;

public class AdViewHelper {

    /**
     * Public integer codes that distinguish the banner ad kind from the interstitial ad kind.
     */
    public static final int TYPE_BANNER = 2;
    public static final int TYPE_INTERSTITIAL = 5;


    public static void loadAds(Bramevio bramevio, ServiceObjectAds ads) {

    }

    public static void showBanner(Context context, ServiceObjectAdBanner banner, LinearLayout adContainer) {

    }
}
