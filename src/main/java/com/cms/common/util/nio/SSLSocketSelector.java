/*
 * Builds a TLS SSLContext when the object is constructed, for subclasses of the socket selector to
 * use. The key store and trust store are read as JKS class-path resources with one shared
 * passphrase. An X509 factory turns them into key and trust managers, which are handed to the
 * context. Any checked failure along the way is logged and the constructor returns normally.
 */
package com.cms.common.util.nio;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class SSLSocketSelector extends SocketSelector {

    private static Logger logger = LogManager.getLogger(SSLSocketSelector.class);

    /**
     * Null only if no TLS implementation is found; otherwise it is set before any store is loaded.
     */
    protected SSLContext sslContext = null;

    private static final String KEY_STORE_FILE = "serverKeystore.jks";
    private static final String DSA_KEY_STORE_FILE = "serverKeystore_dsa.jks";
    private static final String TRUST_STORE_FILE = "serverTruststore.jks";
    private static final String DSA_TRUST_STORE_FILE = "serverTruststore_dsa.jks";
    /**
     * One passphrase opens both stores and also unlocks the private keys in the key store.
     */
    private static final String STORE_PASSPHASE = "<keystore-password>";

    public SSLSocketSelector() {

        try {
            this.sslContext = SSLContext.getInstance("TLS");
            logger.debug("JSSE Protocol=" + this.sslContext.getProtocol());
            logger.debug("JSSE Provider=" + this.sslContext.getProvider().getName());
            logger.debug("JSSE Provider Version=" + this.sslContext.getProvider().getVersion());
            logger.debug("JSSE Provider Info=" + this.sslContext.getProvider().getInfo());

            // Load keys and certs into keystores.
            KeyStore ks = KeyStore.getInstance("JKS");
            KeyStore ts = KeyStore.getInstance("JKS");

            // Resource names resolve relative to this class's package, so the store files must sit
            // beside the class on the class path.
            ks.load(SSLSocketSelector.class.getResourceAsStream(DSA_KEY_STORE_FILE),
                    STORE_PASSPHASE.toCharArray());
            ts.load(SSLSocketSelector.class.getResourceAsStream(DSA_TRUST_STORE_FILE),
                    STORE_PASSPHASE.toCharArray());

            // Initialize the Key and Trust managers, via the factories
            KeyManagerFactory kmf;
            TrustManagerFactory tmf;
            // IbmX509 is tried first for both factories; if either lookup throws, both are taken
            // as SunX509 so the two managers share one algorithm.
            try {
                kmf = KeyManagerFactory.getInstance("IbmX509");
                tmf = TrustManagerFactory.getInstance("IbmX509");
            } catch (NoSuchAlgorithmException e) {
                kmf = KeyManagerFactory.getInstance("SunX509");
                tmf = TrustManagerFactory.getInstance("SunX509");
            }
            // A wrong passphrase here raises UnrecoverableKeyException, which is caught below.
            kmf.init(ks, STORE_PASSPHASE.toCharArray());
            tmf.init(ts);
            logger.debug("Keys in the keystores have been loaded into the KeyManagerFactory successfully.");

            // Initialize the SSLContext with the managers from the factories.
            this.sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
            logger.debug("SSLContext has been successfully initialized with the KeyManagers.");

        } catch (NoSuchAlgorithmException e) {
            logger.error("Unable to initialize SSLContext", e);
        } catch (KeyManagementException e) {
            logger.error("Unable to initialize SSLContext", e);
        } catch (KeyStoreException e) {
            logger.error("Unable to initialize SSLContext", e);
        } catch (FileNotFoundException e) {
            logger.error("Unable to initialize SSLContext", e);
        } catch (IOException e) {
            logger.error("Unable to initialize SSLContext", e);
        } catch (CertificateException e) {
            logger.error("Unable to initialize SSLContext", e);
        } catch (UnrecoverableKeyException e) {
            logger.error("Unable to initialize SSLContext", e);
        }
    }
}
