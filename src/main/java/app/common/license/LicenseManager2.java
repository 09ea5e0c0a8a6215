package app.common.license;

import java.io.IOException;
import java.security.PublicKey;

import org.pmw.tinylog.Logger;

import app.utils.Edition;
import t3.common.lic.storage.EditionPreferences;

/**
 * Stores and verifies the registered license key, either for one edition or in a store of its
 * own name.
 */
public class LicenseManager2 {
    /**
     * The product's public key that license keys are signed for. These sources do not hold it, so
     * no key passes the verification.
     */
    private static final PublicKey PUBLIC_KEY = null;

    private final AppVersionInfo store;
    private final EditionPreferences preferences;

    public LicenseManager2(AppVersionInfo store, Edition edition) {
        this.store = store;
        this.preferences = new EditionPreferences(edition);
    }

    public LicenseManager2(AppVersionInfo store, String name) {
        this.store = store;
        this.preferences = new EditionPreferences(name);
    }

    AppVersionInfo getStore() {
        return store;
    }

    /**
     * Throws SecurityException when the key does not pass the signature check.
     */
    public License verifyLicense(String input) {
        // The signature is checked first. Only the content of a key that passes is read into a
        // license.
        LicenseVerifier verifier = new LicenseVerifier();
        verifier.setLicenseKey(input);
        if (!verifier.verify(PUBLIC_KEY)) {
            throw new SecurityException("The license key could not be verified.");
        }
        RegisteredLicense license = verifier.getLicense(this);
        // A key can pass the signature check and still hold content that cannot be read.
        if (license == null) {
            throw new SecurityException("The license key content could not be read.");
        }
        return license;
    }

    public License getLicense() {
        // The key name carries the store's version, so keys stored for other versions are not seen
        // here.
        String key = preferences.getValue(store.storeKey("license"));
        if (key == null || key.isEmpty()) {
            return License.NONE;
        }
        try {
            return verifyLicense(key);
        } catch (SecurityException e) {
            Logger.warn(e, "Stored license key is not valid.");
            return License.NONE;
        }
    }

    public void saveLicense(String key) {
        try {
            // Write failures are only logged, so callers cannot tell whether the key was kept.
            preferences.setValue(store.storeKey("license"), key);
        } catch (IOException e) {
            Logger.error(e, "Unable to store license key.");
        }
    }

    public void removeLicense() {
        try {
            preferences.removeValue(store.storeKey("license"));
        } catch (IOException e) {
            Logger.error(e, "Unable to remove license key.");
        }
    }
}
