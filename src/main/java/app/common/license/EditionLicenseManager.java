/*
 * Reads and changes the registered, trial and non-commercial licenses of one edition for one
 * version store. Every store accessor builds a fresh manager object over the same store.
 * getEffectiveLicense ranks the three sources, and resetLicenses clears all three.
 */
package app.common.license;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.Optional;

import app.utils.Edition;

public class EditionLicenseManager {

    private final Edition edition;
    private final boolean core;
    private final AppVersionInfo store;

    public EditionLicenseManager(Edition edition) {
        this(edition, AppVersionInfo.current());
    }
    public EditionLicenseManager(Edition edition, AppVersionInfo store) {
        this.edition = edition;
        // Non-commercial licenses exist only for the CORE edition; see getNonCommercialLicense.
        this.core = edition == Edition.CORE;
        this.store = store;
    }

    public boolean isCore() {
        return core;
    }

    public void activateNonCommercial() {
        nonCommercialStore().activateNonCommercial();
    }

    /**
     * If an existing trial is already activated, this throws. If a trial exists but is not
     * activated, it starts the trial. If there is no trial, it starts an unactivated one.
     */
    public void renewTrial() {
        License lic = getTrialLicense();
        if (!lic.isNone()) {
            if (((TrialLicense) lic).isActivated()) {
                throw new IllegalStateException(
                        "There is already a trial license installed and you are not eligible for renewal.");
            }
            trialStore().startTrial();
        } else {
            trialStore().startUnactivatedTrial();
        }
    }

    public void storeLicenseKey(String key) {
        editionStore().saveLicense(key);
    }

    /**
     * Checks sources in this order: registered, non-commercial, trial. The first active one wins.
     * If none is active, the first that is not NONE is returned, so an expired registered license
     * beats an expired trial. If all are NONE, NONE is returned.
     */
    public License getEffectiveLicense() {
        List<License> licenses = Lists.newArrayList(
                getRegisteredLicense(),
                getNonCommercialLicense(),
                getTrialLicense()
        );
        Optional<License> active = licenses.stream().filter(l -> l.getStatus().isActive()).findFirst();
        if (active.isPresent()) {
            return active.get();
        } else {
            return licenses.stream().filter(l -> !l.isNone()).findFirst().orElse(License.NONE);
        }
    }

    public License getRegisteredLicense() {
        return editionStore().getLicense();
    }

    public License getTrialLicense() {
        return trialStore().getLicense();
    }

    public License getNonCommercialLicense() {
        if (!core) {
            return License.NONE;
        }
        return nonCommercialStore().getLicense();
    }

    /**
     * Clears the licenses of every edition for every version from 0.0 through 20.20, which is 441
     * versions per edition. Each version uses build 0 and the running version's release date and
     * start time.
     */
    public static void populateAllEditions() {
        AppVersionInfo runningVersion = AppVersionInfo.current();
        for (Edition e : Edition.values()) {
            for (int major = 0; major <= 20; ++major) {
                for (int minor = 0; minor <= 20; ++minor) {
                    AppVersionInfo version = new AppVersionInfo(
                            major, minor, 0, runningVersion.getReleaseDate(), runningVersion.getStartTime());
                    new EditionLicenseManager(e, version).resetLicenses();
                }
            }
        }
    }

    public void resetLicenses() {
        editionStore().removeLicense();
        trialStore().deleteTrial();
        nonCommercialStore().removeLicense();
    }

    public NonCommercialLicenseManager nonCommercialStore() {
        return new NonCommercialLicenseManager(store);
    }

    public LicenseManager2 editionStore() {
        return new LicenseManager2(store, edition);
    }

    public TrialManager trialStore() {
        return new TrialManager(store, edition);
    }

    /**
     * Usable means no trial has been created yet, or the existing trial is still active.
     */
    public boolean isTrialUsable() {
        return getTrialLicense().isNone() || getTrialLicense().getStatus().isActive();
    }
}
