/*
 * Static factory that turns a service interstitial ad object, a context, a width and a recycled
 * flag into an untyped Object, and the method returns null.
 */
package app.ads;

import android.content.Context;

import bramevio.com.service.objects.response.ServiceObjectAdInterstitial;

public class InterstitialFactory {
    public static Object createInterstitial(ServiceObjectAdInterstitial adObject, Context applicationContext, int width, boolean recycled) {
        return null;
    }
}
