/*
 * Derives a per-salt key from the package's first signing certificate and exposes the digest
 * helpers it chains. getSignatureKey logs the code path and certificate details under a debug tag,
 * then hashes the certificate and passes the result through the public sha1Hex and then md5Hex.
 * The private hex routine formats the MD5 bytes.
 */
package app.listeners;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;

/**
 * Builds a key from the package's first signing certificate.
 */
public class SignatureUtil {

    /**
     * Returns the MD5 hex of the SHA-1 hex of the salt, "qe" and the Base64 SHA digest of the first
     * signing certificate.
     *
     * @param context the application context.
     * @param salt the value put in front of the certificate digest.
     * @return the signature key, or an empty string if failure.
     */
    public static String getSignatureKey(Context context, long salt) {

        String sig = "";
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            Log.d("FACK", context.getPackageCodePath());
            final Signature[] arr = packageInfo.signatures;
            // A package with no signatures skips straight to the empty-string return.
            if (arr.length > 0) {
                final Signature signature = arr[0];
                byte[] signatureBytes = signature.toByteArray();
                InputStream input = new ByteArrayInputStream(signatureBytes);
                // The X.509 parse only feeds the debug log. A CertificateException is ignored, and
                // the key is still computed.
                try {
                    X509Certificate certificate;
                    CertificateFactory certificateFactory = CertificateFactory.getInstance("X509");
                    certificate = (X509Certificate) certificateFactory.generateCertificate(input);
                    String certInfo = "Certificate subject: " + certificate.getSubjectDN()
                            + "<br>";
                    certInfo += "Certificate issuer: " + certificate.getIssuerDN() + "<br>";
                    certInfo += "Certificate serial number: " + certificate.getSerialNumber()
                            + "<br>";
                    Log.d("FACK", certInfo + "<br>");
                } catch (CertificateException e) {
                }
                MessageDigest md;
                // "SHA" resolves to SHA-1, so the Base64 text has 28 characters ending in one '='.
                // NO_WRAP leaves no newline for trim to strip.
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                sig = Base64.encodeToString(md.digest(), Base64.NO_WRAP).trim();
                // The long salt is written in decimal, so salt 42 gives "42qe" followed by the
                // Base64 text. sha1Hex returns 40 lowercase hex characters.
                sig = sha1Hex(salt + "qe" + sig);
                // MD5 of that 40-character hex string produces the final 32-character lowercase
                // key.
                sig = md5Hex(sig);
                return sig;
            }
        } catch (Exception e) {
        }
        // Reached on any exception or on an empty signature array.
        return "";
    }

    public static String md5Hex(String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Encodes explicitly as UTF-8, unlike SignatureChecker's private md5Hex.
            return hex(md.digest(message.getBytes("UTF-8")));
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
        }
        return "";
    }

    private static String hex(byte[] array) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < array.length; ++i) {
            // For byte 0xFF, OR-ing with 0x100 gives 0x1ff, and substring(1, 3) keeps "ff".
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
                // %02X pads each byte to two uppercase digits, which are lowercased at the end.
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
}
