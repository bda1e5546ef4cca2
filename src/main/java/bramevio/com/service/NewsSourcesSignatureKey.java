/*
 * Computes the request signature for the news sources call. It joins the timestamp from
 * NewsSourcesFetchTask, a hash of the app's signing certificate and the device id from
 * AppUtils.getAndroidId, then hashes the result twice. One instance is made per request and read
 * through toString, so the timestamp matches the "t" token. Any exception yields an empty string
 * rather than propagating.
 */
package bramevio.com.service;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import bramevio.com.utils.AppUtils;

class NewsSourcesSignatureKey {

    long timestamp;
    NewsSourcesFetchTask fetchTask;

    NewsSourcesSignatureKey(final NewsSourcesFetchTask fetchTask, long timestamp){
        this.fetchTask = fetchTask;
        this.timestamp = timestamp;
    }
    
    /**
     * Returns the MD5 digest of the UTF-8 bytes as 32 lowercase hex digits, or an empty string if
     * the digest or the encoding is unavailable.
     */
    private String md5Hex(String s) {
        String hash;

        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] hashBytes = digest.digest(s.getBytes("UTF-8"));

            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < hashBytes.length; ++i) {
                // OR-ing 0x100 forces three hex digits, so substring(1, 3) keeps a zero-padded
                // pair. Byte 0x0A gives 0x10A, "10a", then "0a"; byte -1 gives 0x1FF and "ff".
                sb.append(Integer.toHexString((hashBytes[i] & 0xFF) | 0x100).substring(1, 3));
            }

            hash =  sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            hash = "";
        }

        return hash;
    }


    /**
     * Returns the SHA-1 digest of the UTF-8 bytes as 40 hex digits. %02X writes each byte as two
     * uppercase digits, which the return lowercases.
     */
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
        // Stays empty unless the single-certificate branch completes. A caught exception from the
        // package lookup or from hashing also leaves it empty.
        String signature = "";
        try {
            PackageInfo info = fetchTask.apiService.context.getPackageManager().getPackageInfo(
                    fetchTask.apiService.context.getPackageName(),
                    PackageManager.GET_SIGNATURES);

            Signature[] signatures = info.signatures;
            // An app signed with more than one certificate gets an empty signature. With no
            // certificates, the method returns the initial empty string.
            if (signatures.length > 1) {
                return "";
            } else if (signatures.length > 0) {

                Signature sig = signatures[0];
                // "SHA" selects SHA-1 in the standard Java providers. NO_WRAP keeps the Base64
                // text on one line, so no newline enters the signed string.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                String encoded = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                // Example: timestamp 1000 gives "1000qe", then the Base64 certificate hash, then
                // the device id. sha1Hex turns that into 40 hex chars, and md5Hex reduces those to
                // 32.
                String ifSignature1 = timestamp + "qe" + encoded.trim() + AppUtils.getAndroidId();
                signature = md5Hex(sha1Hex(ifSignature1));

            }
        } catch (Exception e){

        }
        return signature;
    }

}
