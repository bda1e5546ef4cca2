/*
 * Derives a per-request token from the app's signing certificate, the request's timestamp and the
 * Android id. toString hashes the certificate and feeds that hash, with the timestamp and id,
 * through sha1Hex. It then passes the SHA-1 hex through md5Hex, so a successful result is 32
 * lowercase hex characters. Failures give an empty string.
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

class ThemAllSignature {
    final ThemAllRequest request;
    final long timestamp;

    ThemAllSignature(final ThemAllRequest request, final long timestamp) {
        this.request = request;
        this.timestamp = timestamp;
    }

    /**
     * Each byte is ORed with 0x100 so toHexString always yields three digits, and substring(1, 3)
     * keeps the last two. Byte 0x0A gives "10a", then "0a", so leading zeros are kept. Returns an
     * empty string if MD5 or UTF-8 is unavailable.
     */
    private String md5Hex(String message) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] result = digest.digest(message.getBytes("UTF-8"));
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < result.length; i++) {
                sb.append(Integer.toHexString((result[i] & 0xFF) | 0x100).substring(1, 3));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException ignored) {
        }
        return "";
    }

    /**
     * Formats each byte as uppercase %02X, then lowercases the whole string with the English
     * locale. The output therefore matches md5Hex's lowercase style on any device locale.
     */
    public String sha1Hex(String data) {
        String hex = null;
        try {
            MessageDigest mDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = data.getBytes("UTF-8");
            mDigest.update(bytes, 0, bytes.length);
            byte[] result = mDigest.digest();
            StringBuilder sb = new StringBuilder();
            for (byte b : result)
                sb.append(String.format("%02X", b));
            hex = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e2) {
            e2.printStackTrace();
        }
        return hex.toLowerCase(Locale.ENGLISH);
    }

    // Request token built from the signing certificate hash, the timestamp and the device id.
    @Override
    public String toString() {
        String retVal = "";
        try {
            PackageInfo info = request.service.context.getPackageManager().getPackageInfo(
                request.service.context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // More than one signing certificate yields an empty token. Zero certificates also
            // return the empty initial value.
            if (signatures.length > 1) return "";
            if (signatures.length > 0) {
                Signature sig = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                retVal = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                // "SHA" names SHA-1, and NO_WRAP keeps the Base64 text on one line. For example,
                // timestamp 1000, text "AB=" and id "x" hash the input "1000qeAB=x".
                retVal = sha1Hex(timestamp + "qe" + retVal.trim() + AppUtils.getAndroidId());
                retVal = md5Hex(retVal);
            }
        } catch (Exception ignored) {
        }
        return retVal;
    }
}
