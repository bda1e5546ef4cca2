/*
 * Hashes the UTF-8 bytes of a string with MD5 or SHA-1 and returns the digest as lowercase hex: 32
 * characters for MD5 and 40 for SHA-1.
 */
package bramevio.com.utils;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

public class HashUtils {
  public static String md5Hex(String input) {
    MessageDigest digest;
    try {
      digest = MessageDigest.getInstance("MD5");
    } catch (NoSuchAlgorithmException ignored) {
      // md5Hex reports an unavailable algorithm or encoding as an empty string instead of
      // throwing.
      return "";
    }

    byte[] bytes;
    try {
      bytes = digest.digest(input.getBytes("UTF-8"));
    } catch (UnsupportedEncodingException ignored) {
      return "";
    }

    StringBuffer hex = new StringBuffer();
    for (int i = 0; i < bytes.length; i++)
      hex.append(Integer.toHexString(0x0100 + (bytes[i] & 0x00FF)).substring(1, 3));
    return hex.toString();
  }

  public static String sha1Hex(String text) {
    String hex;
    try {
      MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
      byte[] bytes = text.getBytes("UTF-8");
      sha1.update(bytes, 0, bytes.length);
      byte[] digest = sha1.digest();
      StringBuilder hexString = new StringBuilder();

      for (byte aDigest : digest) {
        // %02X gives two uppercase digits per byte, with a leading zero where needed.
        hexString.append(String.format("%02X", aDigest));
      }
      hex = hexString.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      hex = null;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      hex = null;
    }

    // A fixed locale makes the lowercase result the same whatever the device locale is.
    return hex.toLowerCase(Locale.ENGLISH);
  }
}
