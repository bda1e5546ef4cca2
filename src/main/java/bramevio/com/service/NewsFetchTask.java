/*
 * Builds and sends the news list request and holds the values NewsResponseCallback later reads for
 * caching and fallback. fetch first resolves which source ids to send. When no topic is given, it
 * may take them from the checked sources stored as JSON in preferences and record them in params
 * under "sid". It then signs the request through the inner token classes and enqueues the call.
 * The params map is shared with the callback, so any "sid" added here reaches cacheAndDeliver and
 * loadFromDb.
 */
package bramevio.com.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

import org.sombrenuit.dk.sd.Sd;

import bramevio.com.utils.AppUtils;

class NewsFetchTask implements ApiService.Completion {

    ApiService apiService;
    String sourceIds, category, country, sortOrder, topic, language;
    int page;
    HashMap params;
    String requestName;
    String extra;
    ApiService.CachePolicy cachePolicy;
    boolean useCheckedSources;
    ApiService.ListCallback callback;

    NewsFetchTask(final ApiService apiService, String sourceIds, String topic, boolean useCheckedSources, HashMap params, String lang, String category, String country, String sortOrder, int page, String requestName, String extra, ApiService.CachePolicy cachePolicy, ApiService.ListCallback callback) {
        this.apiService = apiService;
        this.sourceIds = sourceIds;
        this.topic = topic;
        this.useCheckedSources = useCheckedSources;
        this.params = params;
        this.language = lang;
        this.category = category;
        this.country = country;
        this.sortOrder = sortOrder;
        this.page = page;
        this.requestName = requestName;
        this.extra = extra;
        this.cachePolicy = cachePolicy;
        this.callback = callback;
    }

    @Override
    public void fetch() {
        // Works on a local copy, so the constructor's sourceIds is not overwritten between fetch
        // calls.
        String sourceIdsTemp = sourceIds;

        // With a topic set, source selection and the "sid" entry are skipped, but the
        // constructor's sourceIds is still passed to getNews.
        if (topic == null || topic.equals("")) {

            if (useCheckedSources) {
                // The preference holds JSON mapping a language to a set of source ids, for example
                // {"en":["3","7"]}.
                String pref = AppUtils.getStringPref("checkedNewsSources", "");

                if (!pref.equals("")) {

                    Gson gson = new Gson();
                    Set checkedSet = new HashSet();

                    try {
                        // Picks the set for the current gazete language. Malformed JSON is
                        // swallowed, and a missing language gives null; both leave an empty set.
                        checkedSet = (Set) (((HashMap) gson.fromJson(pref, new SourcesTypeToken(this).getType())).get(AppUtils.getCurrentGazeteLanguage()));
                        if (checkedSet == null) checkedSet = new HashSet();
                    } catch (Exception ignored) {
                    }

                    // Appends a comma after each id: {3,7} gives "3,7,", which the substring below
                    // trims to "3,7". HashSet order is unspecified, so the id order may vary.
                    StringBuilder sb = new StringBuilder();
                    Iterator<String> iter = checkedSet.iterator();
                    while (iter.hasNext()) {
                        sb.append(iter.next());
                        sb.append(",");
                    }
                    String s = sb.toString();

                    if (s.length() > 0) {
                        sourceIdsTemp =  s.substring(0, s.length() -1 );
                    } else {
                        // An empty selection becomes "-1" rather than an empty string, so it still
                        // passes the check below and is written to params.
                        sourceIdsTemp = "-1"; // none selected
                    }

                } else {
                    sourceIdsTemp = "-1"; // none selected
                }

            }

            // Only a non-empty value is written. With useCheckedSources false and sourceIds null
            // or empty, params gets no "sid".
            if (sourceIdsTemp != null && !sourceIdsTemp.equals("")) {
                params.put("sid", sourceIdsTemp);
            }

        }

        // Sent twice: as the boolean v > 0 and as the number itself, so 0 or a negative value
        // sends false.
        final int v = AppUtils.getCurrentHot();

        // One timestamp is shared by the "t" token, the signature and the secondary token.
        final long timestamp = System.currentTimeMillis();

        HashMap thirdTokens = new HashMap<String, String>();
        thirdTokens.put("t", String.valueOf(timestamp));
        thirdTokens.put("c", new ThirdSignature(timestamp).toString());
        thirdTokens.put("c2", new ThirdSecondaryToken(timestamp).toString());

        ApiClient.getService().getNews(language, category, country, sourceIdsTemp, sortOrder, topic, page, v > 0, v, apiService.headers, thirdTokens)
                .enqueue(new NewsResponseCallback(this));

    }

    /**
     * Subclassing TypeToken captures HashMap<String, HashSet<String>>, so Gson builds a map of
     * string sets. The constructor argument is not used.
     */
    class SourcesTypeToken extends com.google.gson.reflect.TypeToken<HashMap<String, HashSet<String>>> {

        SourcesTypeToken(final NewsFetchTask newsFetchTask){

        }

    }

    /**
     * Computes the "c" token the same way as the standalone signature key classes. As an inner
     * class, it reads the outer task's apiService.context.
     */
    class ThirdSignature {

        long timestamp;

        ThirdSignature(final long timestamp) {
            this.timestamp = timestamp;
        }


        /**
         * MD5 of the UTF-8 bytes as 32 lowercase hex digits, or an empty string if hashing fails.
         */
        private String md5Hex(String s) {
            String hash;

            try {
                MessageDigest digest = MessageDigest.getInstance("MD5");
                byte[] hashBytes = digest.digest(s.getBytes("UTF-8"));

                StringBuffer sb = new StringBuffer();
                for (int i = 0; i < hashBytes.length; ++i) {
                    // The 0x100 bit guarantees three hex digits, so 0x05 becomes "105" and then
                    // "05".
                    sb.append(Integer.toHexString((hashBytes[i] & 0xFF) | 0x100).substring(1, 3));
                }

                hash = sb.toString();
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                hash = "";
            }

            return hash;
        }


        public String sha1Hex(String s) {

            String sha1 = null;
            MessageDigest msdDigest = null;

            try {

                msdDigest = MessageDigest.getInstance("SHA-1");
                byte[] bytes = s.getBytes("UTF-8");

                msdDigest.update(bytes, 0, bytes.length);

                byte[] byteArray = msdDigest.digest();

                StringBuilder sb = new StringBuilder();
                for (byte temp : byteArray) {
                    sb.append(String.format("%02X", temp));
                }
                sha1 = sb.toString();

            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();

            }
            return sha1.toLowerCase(Locale.ENGLISH);
        }

        // Request signature built from the timestamp, the signing certificate hash and the device id
        @Override
        public String toString() {
            String signature = "";
            // Any exception, including a failed package lookup, leaves the signature empty.
            try {
                PackageInfo info = apiService.context.getPackageManager().getPackageInfo(
                        apiService.context.getPackageName(),
                        PackageManager.GET_SIGNATURES);

                Signature[] signatures = info.signatures;
                // More than one signing certificate returns an empty signature, and zero
                // certificates leave the initial empty string.
                if (signatures.length > 1) {
                    return "";
                } else if (signatures.length > 0) {

                    Signature sig = signatures[0];
                    MessageDigest md = MessageDigest.getInstance("SHA");
                    md.update(sig.toByteArray());
                    String encoded = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                    // Example: timestamp 1000 yields "1000qe", then the Base64 certificate digest,
                    // then the device id. SHA-1 hex and then MD5 hex give 32 chars.
                    String ifSignature1 = timestamp + "qe" + encoded.trim() + AppUtils.getAndroidId();
                    signature = md5Hex(sha1Hex(ifSignature1));

                }
            } catch (Exception e){

            }
            return signature;
        }

    }


    /**
     * Computes the "c2" token by passing the outer task's context, a fixed string and the same
     * timestamp to Sd.render.
     */
    class ThirdSecondaryToken {

        long timestamp;

        ThirdSecondaryToken(final long timestamp) {
            this.timestamp = timestamp;
        }


        @Override
        public String toString() {
            String token = Sd.render(apiService.context, "Lq58JuPXaa", String.valueOf(timestamp));
            System.gc();

            return token;
        }
    }
}
