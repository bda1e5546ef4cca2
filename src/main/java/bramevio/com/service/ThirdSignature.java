/*
 * Computes the "c" signature for a NewsFetchTask from the app's signing certificate, the timestamp
 * and the device's Android id. toString SHA-hashes the single certificate and Base64-encodes it.
 * It then joins that with the timestamp, a fixed literal and the Android id, and runs the string
 * through sha1Hex and then md5Hex. The result is 32 lowercase hex characters; every other path
 * returns an empty string.
 */
package bramevio.com.service;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import bramevio.com.utils.AppUtils;

class ThirdSignature {
  private final NewsFetchTask request;
  private final long timestamp;

  /**
   * Returns the MD5 of the UTF-8 bytes as lowercase hex, two digits per byte, or an empty string
   * if hashing fails.
   */
  private String md5Hex(String formValue_1) {
    try {
      MessageDigest messageDigest =
          MessageDigest.getInstance("MD5");
      byte[] messageByte = messageDigest.digest(formValue_1.getBytes("UTF-8"));
      StringBuffer sb = new StringBuffer();
      for (int i = 0; i < messageByte.length; i++)
        sb.append(Integer.toString((messageByte[i] & 0xff) + 0x100, 16).substring(1, 3));
      return sb.toString();
    } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
    }

    return "";
  }

  public String sha1Hex(String txt) {
    MessageDigest md = null;

    //getting byte format value of string from text and apply sha-1 algorithm from security package
    try {
      md = MessageDigest.getInstance("SHA-1");

      byte[] bytes = txt.getBytes("UTF-8");
      md.update(bytes, 0, bytes.length);
      byte[] sha1hash = md.digest();

      //convert byte array into hex text
      StringBuilder builder = new StringBuilder();
      for (byte b : sha1hash)
        builder.append(String.format("%02X", b));

      txt = builder.toString();
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
      txt = null;
    } catch (UnsupportedEncodingException e) {
      e.printStackTrace();
      txt = null;
    }
    // %02X wrote uppercase pairs, so the 40-character hex is lowercased before md5Hex hashes it.
    return txt.toLowerCase(Locale.ENGLISH);
  }

  @Override
  public String toString() {
    String keyForSign = "";

    try {
      Signature[] sigs = request.apiService.context.getPackageManager()
          .getPackageInfo(request.apiService.context.getPackageName(), PackageManager.GET_SIGNATURES)
          .signatures;
      // More than one signer, no signer, or any exception leaves the signature empty; only exactly
      // one certificate yields a value.
      if (sigs.length > 1) {
        return "";
      } else if (sigs.length > 0) {
        Signature sig = sigs[0];
        MessageDigest md = MessageDigest.getInstance("SHA");
        md.update(sig.toByteArray());
        String signatureSHA = android.util.Base64.encodeToString(md.digest(), Base64.NO_WRAP);

        // For timestamp 12345 the input is "12345qe", then the Base64 certificate digest, then the
        // Android id.
        String signInput = timestamp + "qe" + signatureSHA.trim() + AppUtils.getAndroidId();
        keyForSign = md5Hex(sha1Hex(signInput));
      }
    } catch (NoSuchAlgorithmException e) {

    } catch (Exception exc) {

    }
    return keyForSign;
  }

  ThirdSignature(NewsFetchTask request, long timestamp) {
    this.request = request;
    this.timestamp = timestamp;
  }
}
