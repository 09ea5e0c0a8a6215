/*
 * Connects the license dialog to license storage. attach installs this object as the dialog's
 * ImportListener. importKey turns pasted text into a License, then either stores and shows it or
 * reports why it was refused. reload drops the cached licenses and shows the license now in
 * effect. attach must run before either callback, because both use the stored dialog.
 */
package t3.common.lic.dialog;

import org.pmw.tinylog.Logger;

import app.common.license.License;
import app.common.license.LicenseFormatter;
import app.common.license.LicenseManager;

public class ImportController implements ImportListener {
    private LicenseDialog dialog;
    private LicenseManager licenseManager = new LicenseManager();

    public void attach(LicenseDialog dialog) {
        this.dialog = dialog;
        dialog.setListener(this);
    }

    @Override
    public void importKey(String encodedKey) {
        try {
            String decodedLicence = LicenseFormatter.extractKey(encodedKey);
            final License license = licenseManager.findLicense(decodedLicence);
            // A key that decodes but whose status is not active is reported with its status
            // description and is never stored.
            if (!license.getStatus().isActive()) {
                dialog.reportError(license.getStatus().getDescription());
            } else {
                licenseManager.storeLicenseKey(decodedLicence);
                dialog.showLicense(license);
            }
        } catch (SecurityException ex) {
            Logger.error(ex, "import of the registered license failed");
            dialog.reportError(
                    "Your license key seems to be corrupted. Make sure you have copied all text between and including the --- markers at the start and end of the license key.");
        }
    }

    @Override
    public void reload() {
        licenseManager.clearStores();
        dialog.showLicense(licenseManager.getEffectiveLicense());
    }
}
