package bramevio.com.utils.ab;

import android.net.Uri;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Pattern;

import bramevio.com.utils.AppConstants;
import bramevio.com.utils.HttpHelper;

/**
 * Decides which requests of the article WebViews are ads. The block list is a text file of hosts,
 * one a line ("#" starts a comment; a hosts-file line such as "0.0.0.0 ads.example" counts by its
 * last word; words that are not domain names are skipped), kept under the cache directory and refreshed from the API server by update(). A URL
 * is blocked when its host, or a domain its host belongs to, is in the list.
 */
public class AdBlocker {
    private static final String FILE_NAME = "adblock_hosts.txt";
    private static final String LIST_PATH = "getAdBlockList/";
    private static final Pattern HOST = Pattern.compile("[a-z0-9-]+(\\.[a-z0-9-]+)+");

    private static AdBlocker instance;

    /**
     * Replaced whole on each load, so the WebView threads reading it never see a half-built set.
     */
    private volatile Set<String> hosts = Collections.emptySet();

    public static synchronized AdBlocker getInstance() {
        if (instance == null) {
            instance = new AdBlocker();
            instance.load();
        }
        return instance;
    }

    public boolean isBlocked(String url) {
        String host = Uri.parse(url).getHost();
        if (host == null) {
            return false;
        }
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
     * Fetches the list, saves it and starts using it. It blocks on the network, so it runs off the
     * main thread. When the fetch fails the list in use stays as it is.
     */
    public void update() {
        File file = listFile();
        String url = System.getProperty("bramevio.api.url", AppConstants.ApiUrls.BASE_URL)
                + AppConstants.ApiUrls.API_VERSION_PATH + LIST_PATH;
        String body = HttpHelper.getSync(null, url);
        if (body == null || file == null) {
            return;
        }
        try {
            Writer writer = new OutputStreamWriter(new FileOutputStream(file), Charset.forName("UTF-8"));
            try {
                writer.write(body);
            } finally {
                writer.close();
            }
        } catch (IOException e) {
            return;
        }
        load();
    }

    private void load() {
        File file = listFile();
        if (file == null || !file.exists()) {
            return;
        }
        Set<String> loaded = new HashSet<>();
        try {
            BufferedReader reader = new BufferedReader(new FileReader(file));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    int comment = line.indexOf('#');
                    if (comment >= 0) {
                        line = line.substring(0, comment);
                    }
                    String[] words = line.trim().split("\\s+");
                    String host = words[words.length - 1].toLowerCase();
                    // Only domain names count, so a stray word (say an error page's) blocks
                    // nothing.
                    if (HOST.matcher(host).matches()) {
                        loaded.add(host);
                    }
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            return;
        }
        hosts = loaded;
    }

    /**
     * Null until the launch screen has set the cache directory.
     */
    private File listFile() {
        if (CachePathProvider.cachePath == null) {
            return null;
        }
        return new File(CachePathProvider.cachePath.get() + FILE_NAME);
    }
}
