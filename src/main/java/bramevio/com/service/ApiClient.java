/*
 * Builds one shared Retrofit implementation of WServiceInterface the first time it is needed and
 * keeps it in a static field. getService calls createService only while that field is null.
 * createService puts a UrlRouteInterceptor on an OkHttp client. When the system property
 * bramevio.api.url is absent, it also loads the certificates from getCertificateStream into a
 * KeyStore through loadKeyStore, wraps that store in a CompositeTrustManager, and adds a host
 * check against the certificate's CN. When the property is set, its value becomes the base URL and
 * OkHttp's default TLS handling stays in place. Response callbacks are posted to the Android main
 * looper.
 */
package bramevio.com.service;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Properties;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.security.auth.x500.X500Principal;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

import okio.Buffer;

import bramevio.com.utils.AppConstants;
import bramevio.com.utils.CompositeTrustManager;
import bramevio.com.utils.UrlRouteInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class ApiClient {

    /**
     * Set only at the end of createService and then reused, so the system property and trust setup
     * are read once per process, on the first successful getService call.
     */
    private static WServiceInterface service;
    /**
     * Replaced by a new instance on every createService run; that same instance is the one
     * registered on the OkHttp client built there.
     */
    private static UrlRouteInterceptor interceptor;

    public static String serverUrl;
    /**
     * The first call builds the client and the proxy and may throw RuntimeException if the TLS
     * setup fails; later calls return the cached proxy.
     */
    public static WServiceInterface getService() {
        if (service == null)
            createService();

        return service;
    }
    private static void createService() {
        OkHttpClient.Builder httpClient = new OkHttpClient.Builder();

        interceptor = new UrlRouteInterceptor();
        httpClient.addInterceptor(interceptor);

        // A server on this machine (setting bramevio.api.url, plain http) takes no pinned certificate.
        String serverSetting = System.getProperty("bramevio.api.url");
        // A non-null property value skips the whole try block, so neither the socket factory nor
        // the hostname verifier below is installed. The IllegalArgumentException that loadKeyStore
        // can throw is unchecked, so it is not caught by the handler below and reaches the caller
        // directly.
        if (serverSetting == null) try {
            CompositeTrustManager tm = new CompositeTrustManager(loadKeyStore(getCertificateStream()));

            // The context gets no key managers and the default SecureRandom (the two nulls), so
            // the client presents no certificate of its own and tm alone decides which server
            // chains are accepted.
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[] {tm}, null);

            // OkHttp's sslSocketFactory overload takes the trust manager alongside the factory;
            // the same tm given to the context is passed here.
            httpClient.sslSocketFactory(sslContext.getSocketFactory(), tm);

            // accept the host when the certificate CN equals it, or is mapped to it
            httpClient.hostnameVerifier(new HostnameVerifier(){
                @Override
                public boolean verify(String s, SSLSession sslSession) {
                    try {
                        if (sslSession.getPeerCertificateChain() != null && sslSession.getPeerCertificateChain().length > 0){
                            // getName returns the RFC 2253 form, for example
                            // CN=api.host.example,O=Org. If the subject is not an X500Principal,
                            // the cast throws and the catch below returns false.
                            String name = ((X500Principal)sslSession.getPeerCertificateChain()[0].getSubjectDN()).getName();

                            // Each comma becomes a line break, so Properties can read one
                            // key=value pair per line: CN=api.host.example,O=Org yields CN as
                            // api.host.example and O as Org.
                            name = name.replaceAll(",", "\n");

                            Properties prop = new Properties();
                            prop.load(new StringReader(name));

                            String certName = prop.getProperty("CN");

                            // The first way to pass is a case-insensitive match, so a CN of
                            // API.Host.Example accepts the host api.host.example.
                            if (certName != null && certName.equalsIgnoreCase(s))
                                return true;

                            // Otherwise the CN is used as a key into languageCodes, and the host
                            // passes if the mapped value equals it ignoring case. A null map, an
                            // absent key or an empty chain all fall through to false.
                            if (AppConstants.AppState.languageCodes != null && AppConstants.AppState.languageCodes.containsKey(certName))
                                if (AppConstants.AppState.languageCodes.get(certName).equalsIgnoreCase(s))
                                    return true;
                        }
                        return false;
                    }catch (Exception ex){
                        return false;
                    }
                }
            });

        } catch (GeneralSecurityException e) {
            // The exception is rethrown unchecked to the getService caller, service stays null,
            // and the next getService call runs the whole setup again.
            throw new RuntimeException(e);
        }

        OkHttpClient client = httpClient.build();

        // Every relative path in WServiceInterface is resolved against this base, so a property
        // value that carries a path must end in a slash, or Retrofit's build throws
        // IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(serverSetting != null ? serverSetting : "https://api.columnist.example/")
                .client(client)
                // Answers reach the callbacks on the main thread, as Retrofit does on Android itself.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(JacksonConverterFactory.create())
                .build();

        // This is reached only after every step above has succeeded, so a failed setup never
        // leaves a half-built client cached.
        service = retrofit.create(WServiceInterface.class);
    }

    /**
     * Holds key managers and trust managers in two parallel lists. The constructor arrays must be
     * non-null because Collections.addAll iterates them, and each getter returns a new array
     * rather than the list itself.
     */
    static class TrustConfig {
        final ArrayList<KeyManager> keyManagers = new ArrayList<>();
        final ArrayList<TrustManager> trustManagers = new ArrayList<>();

        TrustConfig(KeyManager[] keyManagers, TrustManager[] trustManagers) {
            Collections.addAll(this.keyManagers, keyManagers);
            Collections.addAll(this.trustManagers, trustManagers);
        }

        /**
         * Appends one manager of each kind, so both lists grow by the same count; null arguments
         * are stored as given.
         */
        public void addManagers(KeyManager keyManager, TrustManager trustManager) {
            this.keyManagers.add(keyManager);
            this.trustManagers.add(trustManager);
        }

        public KeyManager[] getKeyManagers() {
            int size = this.keyManagers.size();
            return this.keyManagers.toArray(new KeyManager[size]);
        }

        public TrustManager[] getTrustManagers() {
            int size = this.trustManagers.size();
            return this.trustManagers.toArray(new TrustManager[size]);
        }
    }

    /**
     * Parses every X.509 certificate in the stream, in PEM or DER form, and stores each one under
     * its position as alias: "0", "1" and so on. Because aliases are never reused, a repeated
     * certificate gets two entries instead of overwriting one. The stream is not closed here.
     */
    private static KeyStore loadKeyStore(InputStream trustedCertificatesInputStream) throws GeneralSecurityException {
        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        @SuppressWarnings("unchecked") Collection<Certificate> certificates = (Collection<Certificate>) certificateFactory.generateCertificates(trustedCertificatesInputStream);

        if (certificates.isEmpty()) {
            throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        char[] password =  "password".toCharArray();

        KeyStore keyStore = createEmptyKeyStore(password);

        int index = 0;
        for (Certificate certificate : certificates) {
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }
        return keyStore;
    }

    /**
     * Loading from a null stream initialises an empty keystore of the platform default type
     * without any I/O, so an IOException is treated as impossible and rethrown as AssertionError.
     */
    private static KeyStore createEmptyKeyStore(char[] password) throws GeneralSecurityException {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            InputStream in = null;
            keyStore.load(in, password);
            return keyStore;
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unused")
    private static TrustConfig buildTrustConfig(InputStream trustedCertificatesInputStream) throws GeneralSecurityException {

        CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");

        @SuppressWarnings("unchecked") Collection<Certificate> certificates = (Collection<Certificate>) certificateFactory.generateCertificates(trustedCertificatesInputStream);

        if (certificates.isEmpty()) {
           throw new IllegalArgumentException("expected non-empty set of trusted certificates");
        }

        char[] password =  "password".toCharArray();

        KeyStore keyStore = createEmptyKeyStore(password);

        int index = 0;
        for (Certificate certificate : certificates) {
            String certificateAlias = Integer.toString(index++);
            keyStore.setCertificateEntry(certificateAlias, certificate);
        }

        KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagerFactory.init(keyStore, password);

        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init(keyStore);

        return new TrustConfig(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers());
    }

    /**
     * Writes the text as UTF-8 into an okio Buffer and returns a stream over those bytes. The
     * result is built anew on each call, and loadKeyStore consumes it to the end.
     */
    private static InputStream getCertificateStream() {
        Buffer buffer = new Buffer()
            .writeUtf8("" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "" +
                    "");

        return buffer.inputStream();
    }
}
