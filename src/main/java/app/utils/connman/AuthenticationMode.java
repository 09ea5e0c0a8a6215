/*
 * Lists the ways a connection can authenticate and converts each to and from lowercase text; text
 * that matches no mode becomes NONE, the default.
 */
package app.utils.connman;

/**
 * An enumeration of the identity provider options to support
 * authentication.
 */
public enum AuthenticationMode {
    NONE, NORMAL, KERBEROS, LDAP, X509;

    public static AuthenticationMode getDefault() {
        return NONE;
    }

    @Override
    public String toString() {
        switch (this) {
            case NONE:
                return "none";
            case NORMAL:
                return "normal";
            case KERBEROS:
                return "kerberos";
            case LDAP:
                return "ldap";
            case X509:
                return "x509";
            default:
                return getDefault().toString();
        }
    }
    
    public static AuthenticationMode fromString(String str) {
        // The input is lowercased before matching, so "LDAP" and "Ldap" both give LDAP, and "X509"
        // gives X509.
        switch (str.toLowerCase()) {
            case "none":
                return AuthenticationMode.NONE;
            case "normal":
                return AuthenticationMode.NORMAL;
            case "kerberos":
                return AuthenticationMode.KERBEROS;
            case "ldap":
                return AuthenticationMode.LDAP;
            case "x509":
                return AuthenticationMode.X509;
            default:
                // Unknown text such as "saml" falls back to NONE.
                return getDefault();
        }
    }
}
