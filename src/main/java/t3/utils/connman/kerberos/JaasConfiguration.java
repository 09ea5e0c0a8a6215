/*
 * Gives JAAS a fixed login configuration in which every application name maps to one required
 * Kerberos login module entry.
 */
package t3.utils.connman.kerberos;

import java.util.HashMap;
import java.util.Map;

import javax.security.auth.login.AppConfigurationEntry;
import javax.security.auth.login.Configuration;

public class JaasConfiguration extends Configuration {
    private AppConfigurationEntry entry;
    Map options = new HashMap();

    public JaasConfiguration() {
        // Lets the Kerberos module use an existing ticket cache before asking for credentials.
        options.put("useTicketCache", "true");
        // Lets the module ask for a name and password through the supplied callback handler.
        options.put("doNotPrompt", "false");
        entry = new AppConfigurationEntry("com.sun.security.auth.module.Krb5LoginModule",
                AppConfigurationEntry.LoginModuleControlFlag.REQUIRED,
                options);
    }

    // The same Kerberos login entry is returned for every application name
    @Override
    public AppConfigurationEntry[] getAppConfigurationEntry(String name) {
        // A new one-element array is built on each call, so a caller writing into the returned
        // array cannot replace the entry that later callers receive.
        AppConfigurationEntry[] entries = new AppConfigurationEntry[1];
        entries[0] = entry;
        return entries;
    }

}
