/*
 * Holds a static hook that takes the app object and an event category.
 */
package app.ads;

import bramevio.com.Bramevio;

public class AdTracker {

    public static void trackEvent(Bramevio bramevio, String category) {

    }
}
