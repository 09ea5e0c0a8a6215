/*
 * Persists the Core non-commercial activation as a millisecond timestamp in the Core edition
 * preferences, and rebuilds a NonCommercialLicense from it. Activation, lookup and removal all use
 * the same per-version key from storeKey("non-commercial"), so an activation made under one
 * version is not seen by another.
 */
package app.common.license;

import java.io.IOException;
import java.util.Date;

import org.pmw.tinylog.Logger;

import app.utils.Edition;
import t3.common.lic.storage.EditionPreferences;

/**
 * Stores the activation of the Core non-commercial license.
 */
public class NonCommercialLicenseManager {
    private final AppVersionInfo store;
    private final EditionPreferences preferences = new EditionPreferences(Edition.CORE);

    public NonCommercialLicenseManager(AppVersionInfo store) {
        this.store = store;
    }

    public void activateNonCommercial() {
        try {
            // The recorded activation time is the program start time, not the moment of this call;
            // activating again overwrites the earlier value.
            preferences.setValue(store.storeKey("non-commercial"), Long.toString(store.getStartTime().getTime()));
        } catch (IOException e) {
            // A failed write surfaces to the caller, whereas a failed removal below is only
            // logged.
            throw new IllegalStateException("Unable to store the non-commercial license.", e);
        }
    }

    public License getLicense() {
        String activated = preferences.getValue(store.storeKey("non-commercial"));
        // A missing key means no activation for this version. A value that is present but not a
        // number is caught below and also gives NONE.
        if (activated == null) {
            return License.NONE;
        }
        try {
            return new NonCommercialLicense(new Date(Long.parseLong(activated)), store.getStartTime());
        } catch (NumberFormatException e) {
            Logger.warn(e, "Stored non-commercial license is not readable.");
            return License.NONE;
        }
    }

    public void removeLicense() {
        try {
            preferences.removeValue(store.storeKey("non-commercial"));
        } catch (IOException e) {
            Logger.error(e, "Unable to remove the non-commercial license.");
        }
    }
}
