package t3.utils.certs;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * Helpers for X.509 certificate subjects.
 */
public final class CertificateUtils {

    private CertificateUtils() {
    }

    /**
     * The common name of an X.509 subject such as "CN=client,OU=dev,O=corp", or the subject
     * itself when it has no CN or is no distinguished name.
     */
    public static String toDisplayName(String subject) {
        if (subject == null) {
            // Null gives an empty string, never null.
            return "";
        }
        try {
            // LdapName lists RDNs from right to left, so for "CN=a,CN=b" the first match is b.
            for (Rdn rdn : new LdapName(subject).getRdns()) {
                // The type is compared ignoring case, so "cn=client" also matches.
                if ("CN".equalsIgnoreCase(rdn.getType())) {
                    return String.valueOf(rdn.getValue());
                }
            }
        } catch (InvalidNameException | IllegalArgumentException e) {
            // not a distinguished name
        }
        return subject;
    }
}
