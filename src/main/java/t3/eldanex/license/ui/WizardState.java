/*
 * A mutable Serializable record that the wizard pages fill in and the wizards read back after
 * FINISH. A null licenseType, selectedEdition, licenseKey or viewType each makes the matching
 * apply step do nothing.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import app.common.license.CustomerInfo;
import app.utils.Edition;
import app.utils.EditionUtils;
import t3.utils.executable.ViewType;

class WizardState implements Serializable {
    public LicenseChoice licenseType;

    public boolean skipLicenseDialog = false;
    public Edition selectedEdition;
    public String licenseKey = null;
    public CustomerInfo identity = new CustomerInfo();
    public ViewType viewType = null;

    public WizardState(StartupState state) {
        // Preselects the edition that EditionUtils.highestEdition picks from the snapshot's
        // installed editions, or null when it yields none.
        selectedEdition = (Edition) EditionUtils.highestEdition(state.installedEditions)
            .orElse(null);
    }
}
