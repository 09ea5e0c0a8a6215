package t3.utils.ssl;

/**
 * Where the trusted root certificates of an SSL connection come from.
 */
public enum CertificateSource {
    /** The Java runtime's own trust store. */
    DEFAULT,
    /** A root CA certificate file chosen by the user. */
    FROM_FILE,
    /** The operating system's trusted certificates. */
    FROM_OS,
    ACCEPT_ANY;

    /** Reads a name case-insensitively; an unknown or empty name gives DEFAULT. */
    public static CertificateSource fromString(String text) {
        for (CertificateSource source : values()) {
            // Surrounding spaces are ignored and null counts as empty, e.g. " from_os " gives
            // FROM_OS.
            if (source.name().equalsIgnoreCase(text == null ? "" : text.trim())) {
                return source;
            }
        }
        return DEFAULT;
    }
}
