/*
 * Combines a newer registered-license store with per-edition stores for Enterprise, Pro and Core.
 * Read methods gather candidates from all of them and rank them with selectBestLicense. Other
 * methods install trials, activate non-commercial use, clear stores, and write a text dump of
 * every license for diagnostics.
 */
package app.common.license;

import com.google.common.collect.ImmutableList;

import java.util.Collection;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.pmw.tinylog.Logger;

import app.utils.Edition;
import app.utils.EditionUtils;
import app.utils.StudioApp;

/**
 * Provides access to the current license settings. It can be used to validate,
 * store and retrieve license keys for all editions.
 */
public class LicenseManager {
    /**
     * Store for the current version, shared by all instances made with the no-argument
     * constructor.
     */
    private static final AppVersionInfo DEFAULT_STORE = AppVersionInfo.current();

    private final ImmutableList<EditionLicenseManager> editionManagers;
    private final AppVersionInfo store;
    private final LicenseManager2 registeredStore;

    public LicenseManager() {
        this(DEFAULT_STORE);
    }

    public LicenseManager(AppVersionInfo store) {
        this.store = store;
        // The order Enterprise, Pro, Core is relied on by editionManager's indexes.
        editionManagers = ImmutableList.of(
                new EditionLicenseManager(Edition.ENTERPRISE, store),
                new EditionLicenseManager(Edition.PRO, store),
                new EditionLicenseManager(Edition.CORE, store)
        );
        // This store is identified by the name "license_v2" rather than by an edition.
        registeredStore = new LicenseManager2(store, "license_v2");
    }

    /**
     * Returns the current effective license. The effective license is the best license
     * that comes from one of the following sources:
     * <ul>
     *     <li>registered license</li>
     *     <li>the effective license of the corresponding edition</li>
     * </ul>
     *
     * @return the current license
     */
    public License getEffectiveLicense() {
        return selectBestLicense(Stream.concat(
                Stream.of(registeredStore.getLicense()),
                editionManagers.stream()
                        .map(EditionLicenseManager::getEffectiveLicense)
                )
                .collect(Collectors.toList()));
    }

    /**
     * Returns the current registered license. The registered license is the best license
     * that comes from one of the following sources:
     * <ul>
     *     <li>registered license</li>
     *     <li>the registered license of the corresponding edition</li>
     * </ul>
     *
     * @return the current registered license
     */
    public License getRegisteredLicense() {
        return selectBestLicense(Stream.concat(
                Stream.of(registeredStore.getLicense()),
                editionManagers.stream()
                        .map(EditionLicenseManager::getRegisteredLicense)
        )
                .collect(Collectors.toList()));
    }

    public License getEnterpriseTrial() {
        return editionManager(Edition.ENTERPRISE).getTrialLicense();
    }

    public License getCoreNonCommercialLicense() {
        return editionManager(Edition.CORE).getNonCommercialLicense();
    }

    /**
     * Tries to provide an active Enterprise license. If the effective license is no active
     * Enterprise license and no Enterprise trial exists yet, an Enterprise trial is installed.
     *
     * @return The effective license, or the Enterprise trial license
     */
    public License ensureEnterpriseLicense() {
        // The effective license is returned at once only if it is active and includes Enterprise.
        License effectiveLicense = getEffectiveLicense();
        if (effectiveLicense.getStatus().isActive()
                && effectiveLicense.getEditions().contains(Edition.ENTERPRISE)) {
            return effectiveLicense;
        }
        try {
            License trialLicense = getEnterpriseTrial();
            // An existing trial is never reinstalled. If it is inactive or not Enterprise, the
            // effective license is returned instead.
            if (trialLicense.isTrial()) {
                if (trialLicense.getStatus().isActive()
                        && trialLicense.getEditions().contains(Edition.ENTERPRISE)) {
                    return trialLicense;
                } else {
                    return effectiveLicense;
                }
            } else {
                installEnterpriseTrial();
            }
        } catch (Exception ex) {
            Logger.error(ex, "Could not install enterprise trial.");
            return effectiveLicense;
        }
        // Reached only after an install attempt. The trial is read back from its store, so
        // whatever the store now holds is returned.
        return getEnterpriseTrial();
    }

    /**
     * Ranks by edition (Enterprise, Pro, Core), then by exact class (registered, trial,
     * non-commercial), then by list order. The first match is kept unless it is inactive and a
     * later match is active. For example, with an inactive Enterprise registered license and an
     * active Enterprise trial, the registered license is chosen first and then replaced by the
     * trial. Licenses of other classes, including subclasses, are skipped.
     */
    private License selectBestLicense(Collection<License> licenses) {
        License bestLicense = License.NONE;
        for(Edition e: new Edition[] {Edition.ENTERPRISE, Edition.PRO, Edition.CORE}) {
            for (Class type : new Class[]{RegisteredLicense.class, TrialLicense.class, NonCommercialLicense.class}) {
                for (License l : licenses) {
                    if (l.isNone()
                            || !type.equals(l.getClass())
                            || !l.getEditions().contains(e)) {
                        continue;
                    }
                    if (bestLicense.isNone()) {
                        if (!l.isNone()) {
                            bestLicense = l;
                        }
                    } else if (!bestLicense.getStatus().isActive() && l.getStatus().isActive()) {
                        bestLicense = l;
                    }
                }
            }
        }
        return bestLicense;
    }

    public void storeLicenseKey(String key) {
        registeredStore.saveLicense(key);
    }


    /**
     * The indexes must follow the construction order in the constructor. Any other edition yields
     * null.
     */
    private EditionLicenseManager editionManager(Edition e) {
        switch (e) {
            case ENTERPRISE:
                return editionManagers.get(0);
            case PRO:
                return editionManagers.get(1);
            case CORE:
                return editionManagers.get(2);
        }
        return null;
    }

    /**
     * Activates an Enterprise trial license.
     * Returns false and logs the error if the trial could not be activated.
     */
    public boolean installEnterpriseTrial() {
        try {
            editionManager(Edition.ENTERPRISE).renewTrial();
            return true;
        } catch (Exception e) {
            Logger.error(e, "Unable to activate trial license.");
        }
        return false;
    }

    /**
     * Activates a non commercial license.
     */
    public void activateNonCommercial() {
        // Global license state is reset before the Core non-commercial license is activated.
        StudioApp.resetLicenseState();
        editionManager(Edition.CORE).activateNonCommercial();
    }

    /**
     * The registered store and, conditionally, the legacy stores are cleared first. Then every
     * edition's registered, trial and non-commercial stores are wiped.
     */
    public void reset() {
        clearStores();
        editionManagers.forEach(EditionLicenseManager::resetLicenses);
    }

    /**
     * Resets the default store, then clears the stores of every edition and version from 0.0 to
     * 20.20.
     */
    public static void initializeAll(){
        new LicenseManager().reset();
        EditionLicenseManager.populateAllEditions();
    }

    public boolean hasUsableLicense() {
        License trial = getEnterpriseTrial();
        if (trial.isNone()) {
            return true;
        }
        return trial.getStatus().isActive();
    }

    /**
     * Renewable when there is no trial, when the trial is active, or when an inactive trial has
     * not been activated. The cast assumes any trial found is a TrialLicense.
     */
    public boolean isRenewable() {
        License trial = getEnterpriseTrial();
        if (trial.isNone()) {
            return true;
        }
        if (trial.getStatus().isActive()) {
            return true;
        }
        return !((TrialLicense) trial).isActivated();
    }

    /**
     * Checks the key against each edition's store for the current version, not this instance's
     * store. It returns the first active result; otherwise it returns the first result that is not
     * the NONE instance, or NONE.
     */
    public License findLicense(String input) {
        License lastLicense = License.NONE;
        for (Edition e : EditionUtils.allEditions()) {
            EditionLicenseManager manager = new EditionLicenseManager(e);
            License l = manager.editionStore().verifyLicense(input);
            if (l.getStatus().isActive()) {
                return l;
            }
            if (lastLicense == License.NONE) {
                lastLicense = l;
            }
        }
        return lastLicense;
    }

    public void clearStores() {
        // Must be read before the removal below. Legacy edition stores are cleared only when the
        // newer store held no license.
        boolean resetLegacyStores = registeredStore.getLicense().isNone();
        registeredStore.removeLicense();
        if (resetLegacyStores) {
            editionManagers.forEach(m -> m.editionStore().removeLicense());
        }
    }

    /**
     * Uses a fresh manager on the default store. It writes the combined views first, then the
     * effective, non-commercial, registered and trial licenses for each edition.
     */
    public static String dumpLicenses(){
        LicenseManager manager = new LicenseManager();
        StringBuilder builder = new StringBuilder();
        Consumer<String> lineConsumer = (str) -> {
            builder.append(str + "\n");
        };

        lineConsumer.accept(">>>>>>>>>>>>>>>>>>> BEGIN LICENSE DUMP");
        lineConsumer.accept("App-Version: "+ StudioApp.getLicenseSettings().getVersionString());
        lineConsumer.accept(">>>>> Effective License");
        writeLicenseDetails(lineConsumer, manager.getEffectiveLicense());
        lineConsumer.accept("\n>>>>> Non-Commercial License");
        writeLicenseDetails(lineConsumer, manager.getCoreNonCommercialLicense());
        lineConsumer.accept("\n>>>>> Registered License");
        writeLicenseDetails(lineConsumer, manager.getRegisteredLicense());
        lineConsumer.accept("\n>>>>> Trial License");
        writeLicenseDetails(lineConsumer, manager.getEnterpriseTrial());

        for (Edition edition : Edition.values()) {
            EditionLicenseManager legacyStore = new EditionLicenseManager(edition);

            lineConsumer.accept("################## LEGACY Manager for \"" + edition + "\"");
            lineConsumer.accept(">>>>> LEGACY Effective License");
            writeLicenseDetails(lineConsumer, legacyStore.getEffectiveLicense());
            lineConsumer.accept("\n>>>>> LEGACY Non-Commercial License");
            writeLicenseDetails(lineConsumer, legacyStore.getNonCommercialLicense());
            lineConsumer.accept("\n>>>>> LEGACY Registered License");
            writeLicenseDetails(lineConsumer, legacyStore.getRegisteredLicense());
            lineConsumer.accept("\n>>>>> LEGACY Trial License");
            writeLicenseDetails(lineConsumer, legacyStore.getTrialLicense());

        }
        lineConsumer.accept("<<<<<<<<<<<<<<<<<<< END LICENSE DUMP");
        return builder.toString();
    }
    /**
     * Writes the common status and edition lines, then lets the visitor add the lines for the
     * license's kind.
     */
    private static void writeLicenseDetails(Consumer<String> lineConsumer, License license) {
        LicenseStatus status = license.getStatus();
        lineConsumer.accept("License Status: " + (status.isActive() ? "ACTIVE" : "INACTIVE")
                + " [\"" + status.getDescription() + "\"]");
        lineConsumer.accept("Title:          " + status.getTitle());
        lineConsumer.accept("Trial Hint:     " + status.getTrialHint());
        lineConsumer.accept("License Information:");
        lineConsumer.accept("       > Editions :   " + String.join(", ",
                license.getEditions().stream().map(e -> e.getFullAppName()).collect(Collectors.toList()).toArray(new String[] {})));
        lineConsumer.accept("       > Name:        " + license.getName());
        license.accept(new LicenseDumpVisitor(lineConsumer));
    }

    /**
     * Returns the license that is intended for actual use.
     *
     * @return current active license
     */
    public License getActiveLicense() {
        // Trials are not considered here. Without a registered license the Core non-commercial
        // license is returned, which may be NONE.
        License registeredLicense = getRegisteredLicense();
        if (registeredLicense.isRegistered()) {
            return registeredLicense;
        }
        return getCoreNonCommercialLicense();
    }
}
