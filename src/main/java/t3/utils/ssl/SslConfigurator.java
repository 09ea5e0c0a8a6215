/*
 * Collects key managers and trust managers through chained calls, then turns them into an
 * SSLSocketFactory in build. Only the last trust call counts, because each one replaces
 * trustManagers: a CA file, a classpath certificate, the operating system's store, or null for the
 * runtime defaults. A PEM client certificate file must hold both the certificate chain and the
 * PKCS#8 key, since the same path is read for each. Failures in the trust setup come back as
 * checked exceptions, while a failing client certificate is wrapped in an
 * IllegalArgumentException.
 */
package t3.utils.ssl;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collection;
import java.util.Enumeration;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.EncryptedPrivateKeyInfo;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;

/**
 * Builds the SSL socket factory of a connection: the client certificate (PKCS#12 or PEM with a
 * PKCS#8 key) and the trusted roots (a CA file, the operating system's certificates or the
 * runtime's defaults).
 */
public class SslConfigurator {

    /**
     * Group 1 is set only when BEGIN is followed by ENCRYPTED, and group 2 is the Base64 body with
     * its line breaks.
     */
    private static final Pattern PEM_KEY = Pattern.compile(
            "-----BEGIN (ENCRYPTED )?PRIVATE KEY-----([A-Za-z0-9+/=\\s]+)-----END (ENCRYPTED )?PRIVATE KEY-----");
    /**
     * Read only when the operating system name contains neither "win" nor "mac".
     */
    private static final String LINUX_CA_BUNDLE = "/etc/ssl/certs/ca-certificates.crt";

    private String protocol = "TLS";
    /**
     * Left null, SSLContext.init sends no client certificate.
     */
    private KeyManager[] keyManagers;
    /**
     * Left null, SSLContext.init uses the runtime's default trust store.
     */
    private TrustManager[] trustManagers;
    /**
     * Kept after loading so onEachOsCertificate can walk the same certificates that were trusted.
     */
    private final List<Certificate> osCertificates = new ArrayList<>();

    public static SslConfigurator create() {
        return new SslConfigurator();
    }

    public static SslConfigurator getInstance() {
        return create();
    }

    public SslConfigurator forProtocol(String protocol) {
        this.protocol = protocol;
        return this;
    }

    /** Loads the client certificate and its key; the password may be null. */
    public SslConfigurator loadClientCertificate(String path, char[] password) {
        // A null password becomes an empty array, because the same value locks the key entry and
        // unlocks it in kmf.init.
        char[] pwd = password == null ? new char[0] : password;
        try {
            KeyStore store;
            String lower = path.toLowerCase(Locale.ROOT);
            // The choice rests on the file extension alone; any other extension is read as PEM.
            if (lower.endsWith(".p12") || lower.endsWith(".pfx")) {
                store = KeyStore.getInstance("PKCS12");
                try (InputStream in = new FileInputStream(path)) {
                    store.load(in, pwd);
                }
            } else {
                store = KeyStore.getInstance(KeyStore.getDefaultType());
                // Loading from null creates an empty in-memory store for the single "client"
                // entry.
                store.load(null, null);
                Collection<? extends Certificate> chain = readCertificates(Paths.get(path));
                store.setKeyEntry("client", readPrivateKey(Paths.get(path), pwd), pwd, chain.toArray(new Certificate[0]));
            }
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(store, pwd);
            keyManagers = kmf.getKeyManagers();
            return this;
        } catch (IOException | GeneralSecurityException e) {
            // Both I/O and security failures are wrapped with the path, so callers need not handle
            // checked exceptions here.
            throw new IllegalArgumentException("Unable to load the client certificate " + path + ": " + e.getMessage(), e);
        }
    }

    /** Trusts the certificates of the given PEM or DER file. */
    public SslConfigurator withRootCAFile(String path) throws IOException, GeneralSecurityException {
        trustManagers = trustManagersFor(readCertificates(Paths.get(path)));
        return this;
    }

    /**
     * Trusts the certificate shipped on the classpath under the given name; when it is not shipped,
     * the runtime's default certificates.
     */
    public SslConfigurator withCertificate(String resource) throws IOException, GeneralSecurityException {
        try (InputStream in = SslConfigurator.class.getClassLoader().getResourceAsStream(resource)) {
            // A missing resource resets trust to the runtime defaults instead of failing.
            trustManagers = in == null ? null
                    : trustManagersFor(CertificateFactory.getInstance("X.509").generateCertificates(in));
        }
        return this;
    }

    /** Trusts the certificates of the operating system's trust store. */
    public SslConfigurator loadOsCertificates() throws IOException, GeneralSecurityException {
        // Cleared first so that repeated calls do not add the same certificates twice.
        osCertificates.clear();
        String os = System.getProperty("os.name", "").toLowerCase(Locale.ROOT);
        // Windows and macOS expose their trust stores as KeyStore types that load without a
        // stream; other systems fall back to the PEM bundle file.
        String type = os.contains("win") ? "Windows-ROOT" : os.contains("mac") ? "KeychainStore" : null;
        if (type != null) {
            KeyStore store = KeyStore.getInstance(type);
            store.load(null, null);
            for (Enumeration<String> aliases = store.aliases(); aliases.hasMoreElements(); ) {
                Certificate cert = store.getCertificate(aliases.nextElement());
                // Aliases without a certificate are skipped.
                if (cert != null) {
                    osCertificates.add(cert);
                }
            }
        } else if (Files.isReadable(Paths.get(LINUX_CA_BUNDLE))) {
            osCertificates.addAll(readCertificates(Paths.get(LINUX_CA_BUNDLE)));
        } else {
            // Thrown before trustManagers is touched, so the earlier trust choice stays in place.
            throw new IOException("No operating system certificate store found");
        }
        trustManagers = trustManagersFor(osCertificates);
        return this;
    }

    /**
     * Sees certificates only after loadOsCertificates has run, and none after clear.
     */
    public SslConfigurator onEachOsCertificate(Consumer<Certificate> consumer) {
        osCertificates.forEach(consumer);
        return this;
    }

    /** Trusts the Java runtime's default certificates. */
    public SslConfigurator useDefaultTrust() {
        trustManagers = null;
        return this;
    }

    public SSLSocketFactory build() throws GeneralSecurityException {
        SSLContext context = SSLContext.getInstance(protocol);
        // A null SecureRandom makes the context use the default source of randomness.
        context.init(keyManagers, trustManagers, null);
        return context.getSocketFactory();
    }

    public SSLSocketFactory createSocketFactory() throws GeneralSecurityException {
        return build();
    }

    /** Drops the loaded keys and certificates. */
    public void clear() {
        keyManagers = null;
        trustManagers = null;
        osCertificates.clear();
    }

    private static Collection<? extends Certificate> readCertificates(Path path) throws IOException, GeneralSecurityException {
        try (InputStream in = Files.newInputStream(path)) {
            Collection<? extends Certificate> certs = CertificateFactory.getInstance("X.509").generateCertificates(in);
            // An empty result is an error here, so callers never build a trust store without
            // certificates.
            if (certs.isEmpty()) {
                throw new GeneralSecurityException("No certificate found in " + path);
            }
            return certs;
        }
    }

    private static TrustManager[] trustManagersFor(Collection<? extends Certificate> certs) throws IOException, GeneralSecurityException {
        KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
        store.load(null, null);
        int i = 0;
        for (Certificate cert : certs) {
            // Each certificate gets its own alias, so three certificates become ca0, ca1 and ca2
            // and none overwrites another.
            store.setCertificateEntry("ca" + i++, cert);
        }
        TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(store);
        return tmf.getTrustManagers();
    }

    private static PrivateKey readPrivateKey(Path path, char[] password) throws IOException, GeneralSecurityException {
        // Only the first key block in the file is used; certificate blocks around it are ignored
        // by the pattern.
        Matcher m = PEM_KEY.matcher(new String(Files.readAllBytes(path), StandardCharsets.US_ASCII));
        if (!m.find()) {
            throw new GeneralSecurityException("No PKCS#8 private key found in " + path);
        }
        // The MIME decoder skips the line breaks that the pattern keeps inside the body.
        byte[] der = Base64.getMimeDecoder().decode(m.group(2));
        PKCS8EncodedKeySpec spec;
        if (m.group(1) != null) {
            EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo(der);
            // The algorithm named inside the encrypted key serves both the password-based key
            // factory and the cipher that unwraps the PKCS#8 bytes.
            SecretKeyFactory skf = SecretKeyFactory.getInstance(info.getAlgName());
            Cipher cipher = Cipher.getInstance(info.getAlgName());
            cipher.init(Cipher.DECRYPT_MODE, skf.generateSecret(new PBEKeySpec(password)), info.getAlgParameters());
            spec = info.getKeySpec(cipher);
        } else {
            spec = new PKCS8EncodedKeySpec(der);
        }
        // PKCS#8 bytes are read as RSA, then EC, then DSA, and the first key factory that accepts
        // them wins.
        for (String algorithm : new String[] {"RSA", "EC", "DSA"}) {
            try {
                return KeyFactory.getInstance(algorithm).generatePrivate(spec);
            } catch (GeneralSecurityException e) {
                // try the next algorithm
            }
        }
        // Reached only when none of the three algorithms could read the key.
        throw new GeneralSecurityException("Unsupported private key in " + path);
    }
}
