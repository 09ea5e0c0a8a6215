/*
 * Persists one edition's trial under two per-version keys, the start in milliseconds and an
 * activated flag. It rebuilds them into a TrialLicense of TRIAL_DAYS days, measured against the
 * program start time. startTrial and startUnactivatedTrial differ only in the flag they write.
 */
package app.common.license;

import java.io.IOException;
import java.util.Date;

import org.pmw.tinylog.Logger;

import app.utils.Edition;
import t3.common.lic.storage.EditionPreferences;

/**
 * Stores the trial of one edition: when it started and whether it was renewed.
 */
public class TrialManager {
    static final int TRIAL_DAYS = 14;

    private final AppVersionInfo store;
    private final Edition edition;
    private final EditionPreferences preferences;

    public TrialManager(AppVersionInfo store, Edition edition) {
        this.store = store;
        this.edition = edition;
        this.preferences = new EditionPreferences(edition);
    }

    public License getLicense() {
        String start = preferences.getValue(store.storeKey("trial-start"));
        // A missing start means no trial was stored for this version.
        if (start == null) {
            return License.NONE;
        }
        try {
            // A missing or unreadable flag counts as not activated, because Boolean.parseBoolean
            // returns false for null and for any text other than "true" in any case.
            boolean activated = Boolean.parseBoolean(preferences.getValue(store.storeKey("trial-activated")));
            return new TrialLicense(edition, new Date(Long.parseLong(start)), TRIAL_DAYS, activated,
                    store.getStartTime());
        } catch (NumberFormatException e) {
            Logger.warn(e, "Stored trial is not readable.");
            return License.NONE;
        }
    }

    /**
     * Starts the renewed trial, which cannot be renewed again.
     */
    public void startTrial() {
        store(true);
    }

    public void startUnactivatedTrial() {
        store(false);
    }

    private void store(boolean activated) {
        try {
            // Both start methods write the program start time, so each start, including a renewal,
            // restarts the full window from this run. The start is written before the flag, so if
            // the second write fails, the new start is kept alongside the old flag.
            preferences.setValue(store.storeKey("trial-start"), Long.toString(store.getStartTime().getTime()));
            preferences.setValue(store.storeKey("trial-activated"), Boolean.toString(activated));
        } catch (IOException e) {
            throw new IllegalStateException("Unable to store the trial license.", e);
        }
    }

    public void deleteTrial() {
        try {
            preferences.removeValue(store.storeKey("trial-start"));
            preferences.removeValue(store.storeKey("trial-activated"));
        } catch (IOException e) {
            // If the first removal throws, the second is skipped and the failure is only logged.
            Logger.error(e, "Unable to remove the trial license.");
        }
    }
}
