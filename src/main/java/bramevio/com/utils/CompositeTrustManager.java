/*
 * Combines several X509 trust managers so that a certificate chain counts as trusted when any one
 * of them accepts it. Static helpers build managers from TrustManagerFactory using the platform
 * default algorithm, either from the system's default trust source (null KeyStore) or from a given
 * KeyStore. The KeyStore constructor places the default manager first and the KeyStore-based one
 * second, so that chains issued by either source pass. createTrustManagers wraps that composite in
 * a TrustManager array for callers that need one.
 */
package bramevio.com.utils;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CompositeTrustManager implements X509TrustManager {

    /**
     * Final reference, so a CompositeTrustManager always checks against the list it was built
     * with.
     */
    private final List<X509TrustManager> trustManagers;

    public CompositeTrustManager(List<X509TrustManager> trustManagers) {
        this.trustManagers = trustManagers;
    }

    public CompositeTrustManager(KeyStore keyStore) {
        List<X509TrustManager> localTrustManagers = new ArrayList<X509TrustManager>();
        localTrustManagers.add(getDefaultTrustManager());
        localTrustManagers.add(createDefaultTrustManager(keyStore));
        this.trustManagers = localTrustManagers;
    }

    public CompositeTrustManager() {
        List<X509TrustManager> localTrustManagers = new ArrayList<X509TrustManager>();
        localTrustManagers.add(getDefaultTrustManager());
        this.trustManagers = localTrustManagers;
    }

    /**
     * Passing a null KeyStore to TrustManagerFactory.init makes the factory use the system's
     * default trust source.
     */
    public static X509TrustManager getDefaultTrustManager() {
        return createDefaultTrustManager(null);
    }

    /**
     * Uses only the first manager the factory returns and casts it to X509TrustManager; on
     * NoSuchAlgorithmException or KeyStoreException it prints the stack trace and returns null.
     */
    public static X509TrustManager createTrustManager(String algorithm, KeyStore keyStore) {
        try {
            TrustManagerFactory factory = TrustManagerFactory.getInstance(algorithm);
            factory.init(keyStore);
            return (X509TrustManager) factory.getTrustManagers()[0];
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        } catch (KeyStoreException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static X509TrustManager createDefaultTrustManager(KeyStore keyStore) {
        return createTrustManager(TrustManagerFactory.getDefaultAlgorithm(), keyStore);
    }

    public static TrustManager[] getDefaultTrustManagers(){
        return new TrustManager[]{getDefaultTrustManager()};
    }

    public static TrustManager[] createTrustManagers(KeyStore keyStore){
        return new TrustManager[]{new CompositeTrustManager(keyStore)};
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The first manager that returns without throwing accepts the chain and ends the check;
        // only CertificateException moves the loop on, so any other exception propagates at once.
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkClientTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                // Move on to the next TrustManager
            }
        }

        // Also reached when the list is empty, so a composite with no managers rejects every
        // chain.
        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        for (X509TrustManager trustManager : trustManagers) {
            try {
                trustManager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                // Move on to the next TrustManager
            }
        }

        throw new CertificateException("None of the TrustManagers trust this certificate chain");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The union of every manager's issuers in list order; an issuer trusted by two managers
        // appears twice.
        List<X509Certificate> certificates = new ArrayList<X509Certificate>();
        for (X509TrustManager trustManager : trustManagers) {
            Collections.addAll(certificates, trustManager.getAcceptedIssuers());
        }

        return certificates.toArray(new X509Certificate[certificates.size()]);
    }
}
