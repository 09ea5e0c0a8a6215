/*
 * Captures, once at construction, the license and installation facts the startup and license
 * wizards read. These are whether a usable license exists, the registered and effective licenses,
 * expiry, renewability, whether the legacy key store applies, and which legacy editions have
 * directories on disk. Every field is final, so the snapshot doesn't follow later license changes;
 * getLicense is the one method that still queries the license manager afterwards.
 */
package t3.eldanex.license.ui;

import com.google.common.collect.ImmutableSet;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import app.common.license.License;
import app.common.license.LicenseManager;
import app.utils.Edition;
import app.utils.Platform;
import app.utils.StudioApp;
import t3.utils.executable.AppSettings;

class StartupState {
    private final LicenseManager licenseManager;

    public final boolean isMultiEdition;
    public final boolean isNotActivated;
    public final boolean isLicenseExpired;
    public final boolean hasPriorLicense;
    public final boolean hasValidStoredKey;

    public final License primaryLicense;
    public final License activeLicense;
    public final Set installedEditions;

    public final boolean hasExistingSettings;

    public StartupState(final LicenseManager licenseManager) {
        this.licenseManager = licenseManager;
        boolean licensed = licenseManager.hasUsableLicense();
        this.activeLicense = licenseManager.getRegisteredLicense();
        this.hasValidStoredKey = canUseLegacyStore();
        this.isNotActivated = !licensed;
        this.primaryLicense = licenseManager.getEffectiveLicense();
        // Expired means a registered license whose status isn't active, so an unregistered license
        // never counts as expired here.
        this.isLicenseExpired = activeLicense.isRegistered() && !activeLicense.getStatus().isActive();
        this.hasPriorLicense = licenseManager.isRenewable();
        this.isMultiEdition = isMultipleEditionsInstalled();
        this.installedEditions = ImmutableSet.copyOf(findInstalledEditions());
        this.hasExistingSettings = isExistingUser();
    }

    public License getLicense(String licenseKey) {
        return licenseManager.findLicense(licenseKey);
    }

    private static boolean isMultipleEditionsInstalled() {
        // True only for a new user (settings still new) with two or more edition directories
        // found. For example, CORE and PRO directories with no prior settings give true.
        return !isExistingUser() && findInstalledEditions().size() > 1;
    }

    /**
     * On Windows the stored key is always used; other platforms check the settings.
     *
     * @return true if we should expect a key to work
     */
    private static boolean canUseLegacyStore() {
        if (Platform.isWindows())
            return true;
        return AppSettings.getInstance().isLegacyStoreEnabled(StudioApp.getLicenseMetadata().getKey());
    }

    private static boolean isExistingUser() {
        return !AppSettings.getInstance().isNew();
    };

    /**
     * Checks the legacy directories of CORE, PRO and ENTERPRISE; an edition counts only when its
     * path is an existing directory, so a plain file at that path is ignored. Returns a new
     * mutable set, and the constructor keeps an immutable copy of it.
     */
    private static Set findInstalledEditions() {
        Set found = new HashSet();
        Path enterprisePath = StudioApp.getLegacyAppDirectory(Edition.ENTERPRISE), procPath = StudioApp.getLegacyAppDirectory(Edition.PRO),
            corePath = StudioApp.getLegacyAppDirectory(Edition.CORE);

        if (Files.exists(corePath) && Files.isDirectory(corePath)) {
            found.add(Edition.CORE);
        }
        if (Files.exists(procPath) && Files.isDirectory(procPath)) {
            found.add(Edition.PRO);
        }
        if (Files.exists(enterprisePath) && Files.isDirectory(enterprisePath)) {
            found.add(Edition.ENTERPRISE);
        }

        return found;
    }
}
