/*
 * Derives a per-request token for user history calls from the app's signing certificate, the
 * task's timestamp and the Android id. The certificate hash, timestamp and id go through sha1Hex,
 * then md5Hex, giving 32 lowercase hex characters on success. Failures give an empty string.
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

class UserHistorySignature {
    final UserHistoryTask task;
    final long timestamp;

    UserHistorySignature(final UserHistoryTask task, final long timestamp) {
        this.task = task;
        this.timestamp = timestamp;
    }

    /**
     * Each byte is ORed with 0x100 so toHexString always gives three digits, and substring(1, 3)
     * keeps the last two. Byte 0x05 yields "105", then "05". Returns an empty string if MD5 or
     * UTF-8 is unavailable.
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
     * Builds uppercase two-digit hex per byte with %02X and lowercases it with the English locale,
     * so the result is the same on any device locale.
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
            PackageInfo info = task.service.context.getPackageManager().getPackageInfo(
                task.service.context.getPackageName(), PackageManager.GET_SIGNATURES);
            Signature[] signatures = info.signatures;
            // An app signed by more than one certificate gets an empty token. With no certificates
            // the empty initial value is returned.
            if (signatures.length > 1) return "";
            if (signatures.length > 0) {
                Signature sig = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                retVal = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                // "SHA" is SHA-1, Base64 NO_WRAP gives single-line text, and the parts are joined
                // without separators. For example, timestamp 1000, text "AB=" and id "x" give
                // "1000qeAB=x".
                retVal = sha1Hex(timestamp + "qe" + retVal.trim() + AppUtils.getAndroidId());
                retVal = md5Hex(retVal);
            }
        } catch (Exception ignored) {
        }
        return retVal;
    }
}
