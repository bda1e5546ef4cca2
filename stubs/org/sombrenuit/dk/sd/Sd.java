/*
 * sign turns the UTF-8 bytes of key and timestamp into 64 lowercase hex characters, two per byte
 * of the MAC. Any exception inside it, such as one from a null key, becomes an
 * IllegalStateException.
 */
package org.sombrenuit.dk.sd;

import android.content.Context;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the native request-signing library, which is not served. Every renderN gives the
 * "c2" request token as one plain function: the hex HMAC-SHA256 of the timestamp under the key.
 * The stub API server (stubs/stubserver) checks the same function.
 */
public final class Sd {
    private Sd() {
    }

    public static String sign(String key, String timestamp) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder sb = new StringBuilder();
            for (byte b : mac.doFinal(timestamp.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String render(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render0(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render1(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render3(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render5(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render6(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render7(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render8(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render9(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render10(Context context, String key, String timestamp) { return sign(key, timestamp); }
    public static String render26(Context context, String key, String timestamp) { return sign(key, timestamp); }
}
