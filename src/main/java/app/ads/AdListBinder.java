/*
 * Static ad-binding hooks for the article list adapter's view holders, plus a private routine that
 * empties a holder's ad container.
 */
package app.ads;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;

import bramevio.com.controllers.home.center.YaziListAdapter;
import bramevio.com.service.objects.response.ServiceObjectAdBanner;
import bramevio.com.service.objects.response.ServiceObjectBase;
import bramevio.com.service.objects.stub.ServiceObjectStubBase;

public class AdListBinder {
    public static void bindAdItem(ServiceObjectStubBase item, YaziListAdapter.ViewHolder ViewHolder, ArrayList<ServiceObjectBase> contentArray, int position) {

    }

    /**
     * Empties the holder's ad container by handing each child to addAdView, with no layout and no
     * id, and then removing that child.
     */
    private void clearAdContainer(YaziListAdapter.ViewHolder holder) {
        int count =  holder.adContainer.getChildCount();
        // walk backwards so removing a child does not shift the ones still to visit
        for (int c=count-1;c>=0;c--) {
            final View v = holder.adContainer.getChildAt(c);
            // The child is still attached when addAdView sees it, because removeViewAt runs only
            // after that call returns.
            addAdView(v,null,null);
            holder.adContainer.removeViewAt(c);
        }
    }

    public static void addAdView(View adView, @Nullable LinearLayout adLayout, @Nullable Integer adId){

    }

    public static void attachBanner(Context context, ServiceObjectAdBanner adObject, LinearLayout adContainer) {
    }
}
