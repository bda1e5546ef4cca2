/*
 * Compares the app's signing certificates with a fixed hash and provides hex digest helpers. For
 * each certificate, getSignatureStatus chains a SHA digest, Base64, MD5 hex, Base64 again and
 * SHA-256 hex, then compares the result with expectedHash. Any exception, such as a missing
 * package or digest algorithm, falls through to the non-matching status.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class SignatureChecker {

    /**
     * Compared with equals, so it must match the lowercase hex that sha256Hex produces.
     */
    private static String expectedHash = "6708b5ca5a90f11d5b2c81c1628b89afc601480bf66777eefb2ba4e305301aac";

    /**
     * Returns 140 when one of the signing certificates hashes to the expected value, otherwise 150.
     */
    public static int getSignatureStatus(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // One matching certificate is enough, because the loop returns on the first match.
            for (android.content.pm.Signature signature : packageInfo.signatures) {
                MessageDigest md;
                // "SHA" names SHA-1 in the standard Java providers, which gives a 20-byte digest.
                md = MessageDigest.getInstance("SHA");

                md.update(signature.toByteArray());
                // Base64.DEFAULT adds a trailing newline, and that newline becomes part of the MD5
                // input. Changing the flag changes every derived hash.
                final String currentSignature = Base64.encodeToString(md.digest(), Base64.DEFAULT);
                // md5Hex gives 32 lowercase hex characters. Their UTF-8 bytes are then
                // Base64-encoded with flag 0, which is the same as DEFAULT.
                final byte[] md5Bytes = md5Hex(currentSignature).getBytes("UTF-8");
                final String sig = sha256Hex(Base64.encodeToString(md5Bytes, 0));
                if (expectedHash.equals(sig)) {
                    return 140;
                }
            }
        } catch (Exception e) {
        }
        return 150;
    }

    private static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, which yields the same bytes as UTF-8 for ASCII
            // Base64 text.
            return hex(md.digest(message.getBytes()));
        } catch (NoSuchAlgorithmException e) {
        }
        return "";
    }

    private static String hex(byte[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            // OR-ing with 0x100 forces three hex digits, and substring(1, 3) keeps the last two,
            // so byte 0x0A becomes "10a" and then "0a".
            sb.append(Integer.toHexString((array[i] & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString();
    }

    public static String sha1Hex(String input) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("SHA-1");
            byte[] result = mDigest.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // %02X gives uppercase pairs, and the final toLowerCase makes the output match
                // hex().
                sb.append(String.format("%02X", b));

            }
            input = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            input = null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            input = null;
        }
        return input.toLowerCase(Locale.ENGLISH);
    }

    public static String sha256Hex(String input) {
        // Any exception inside, from the digest lookup to the encoding, makes the method return an
        // empty string.
        try {
            MessageDigest mDigest = null;
            try {
                mDigest = MessageDigest.getInstance("SHA-256");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            mDigest.reset();
            byte[] result = mDigest.digest(input.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                sb.append(String.format("%02X", b));
            }
            input = sb.toString();
        } catch (Exception ex) {
            input = "";
        }
        return input.toLowerCase(Locale.ENGLISH);
    }
}
