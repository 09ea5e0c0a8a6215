/*
 * Page that only displays license status. It picks one license from the startup state, shows that
 * license's status description in a LicenseStatusPanel and takes its title from the same status.
 * Storing and restoring the model do nothing, since its state methods are empty.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import org.eclipse.swt.widgets.Composite;

import app.common.license.License;
import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;

public class LicenseStatusPage implements WizardPageView {
    private final StartupState host;
    private final WizardHost refresher;
    private LicenseStatusPanel statusPanel;
    private final License licenseStatus;

    public LicenseStatusPage(StartupState host, Composite parent, WizardHost refresher) {
        this.host = host;
        this.refresher = refresher;
        // When the license has expired, the active license is shown; otherwise the primary one is.
        this.licenseStatus = host.isLicenseExpired ? host.activeLicense : host.primaryLicense;
        this.createControl(parent);
    }

    @Override
    public String getTitle() {
        return this.licenseStatus.getStatus().getTitle();
    }

    public void loadState(WizardState state) {}

    public void saveState(WizardState state) {}

    private void createControl(Composite parent) {
        this.statusPanel = new LicenseStatusPanel(parent);
        this.statusPanel.setLicenseStatus(this.licenseStatus);
        // With a prior license, the message adds a blank line and the status details after the
        // description.
        if (this.host.hasPriorLicense) {
            this.statusPanel.setErrorMessage(this.licenseStatus.getStatus().getDescription() + "\n\n"
                    + this.licenseStatus.getStatus().getDetails());
        } else {
            this.statusPanel.setErrorMessage(this.licenseStatus.getStatus().getDescription());
        }

        this.statusPanel.pack(true);
    }

    @Override
    public void storeModel(Serializable model) {
        this.saveState((WizardState) model);
    }

    @Override
    public void restoreModel(Serializable model) {
        this.loadState((WizardState) model);
    }
}
