/*
 * A lazily created singleton whose hosts set starts empty, so nothing is blocked until update()
 * runs. isBlocked walks the URL's host up through its parent domains and checks each against that
 * set. shouldBlock is the same test under another name.
 */
package bramevio.com.utils.ab;

import android.net.Uri;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import bramevio.com.utils.AppConstants;

/**
 * Decides which requests of the article WebViews are ads. The block list is the constants'
 * "el_list" (AppState.selectedIds), a list of hosts; update() starts using the list the constants
 * last gave. A URL is blocked when its host, or a domain its host belongs to, is in the list.
 */
public class AdBlocker {
    private static AdBlocker instance;

    /**
     * Replaced whole on each update, so the WebView threads reading it never see a half-built set.
     */
    private volatile Set<String> hosts = Collections.emptySet();

    /**
     * synchronized so two threads cannot each create their own instance.
     */
    public static synchronized AdBlocker getInstance() {
        if (instance == null) {
            instance = new AdBlocker();
        }
        return instance;
    }

    public boolean isBlocked(String url) {
        String host = Uri.parse(url).getHost();
        // A URL without a host, such as about:blank, is never blocked.
        if (host == null) {
            return false;
        }
        // Lower-cased to match update(), which stores every entry lower-cased.
        host = host.toLowerCase();
        // "a.ads.example" is checked as itself, then "ads.example", then "example".
        while (true) {
            if (hosts.contains(host)) {
                return true;
            }
            int dot = host.indexOf('.');
            if (dot < 0) {
                return false;
            }
            host = host.substring(dot + 1);
        }
    }

    public boolean shouldBlock(String url) {
        return isBlocked(url);
    }

    /**
     * Starts using the block list of the constants.
     */
    public void update() {
        Set<String> loaded = new HashSet<>();
        for (String host : AppConstants.AppState.selectedIds) {
            // Entries are trimmed and lower-cased so ones with spaces or capitals still match;
            // duplicates collapse in the set.
            loaded.add(host.trim().toLowerCase());
        }
        // A single volatile write publishes the finished set; readers keep using the old set until
        // then.
        hosts = loaded;
    }
}
