/*
 * Derives a per-request token for article calls from the app's signing certificate, the task's
 * timestamp and the Android id. The certificate hash, timestamp and id pass through sha1Hex and
 * then md5Hex, giving 32 lowercase hex characters on success. Any failure gives an empty string.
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

class YaziSignature {
    final YaziTask task;
    final long timestamp;

    YaziSignature(final YaziTask task, final long timestamp) {
        this.task = task;
        this.timestamp = timestamp;
    }

    /**
     * ORing each byte with 0x100 forces three hex digits, and substring(1, 3) drops the leading 1.
     * Byte 0xFF gives "1ff", then "ff", and 0x00 gives "00". Returns an empty string if MD5 or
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
     * Writes each byte as uppercase %02X and lowercases the whole string with the English locale,
     * so SHA-1 output is 40 lowercase hex characters on any locale.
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
            // More than one signing certificate yields an empty token. Zero certificates leave the
            // empty initial value.
            if (signatures.length > 1) return "";
            if (signatures.length > 0) {
                Signature sig = signatures[0];
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(sig.toByteArray());
                retVal = Base64.encodeToString(md.digest(), Base64.NO_WRAP);
                // "SHA" is SHA-1 and NO_WRAP keeps the Base64 on one line. For example, timestamp
                // 1000, text "AB=" and id "x" hash the string "1000qeAB=x".
                retVal = sha1Hex(timestamp + "qe" + retVal.trim() + AppUtils.getAndroidId());
                retVal = md5Hex(retVal);
            }
        } catch (Exception ignored) {
        }
        return retVal;
    }
}
