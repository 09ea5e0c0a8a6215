/*
 * Runs the license wizard from the trial renewal email step and installs the enterprise trial only
 * when the wizard ends on the FINISH step. Any other end returns false and leaves the license
 * untouched.
 */
package t3.eldanex.license.ui;

import app.common.license.IdentityGathering;
import app.common.license.LicenseManager;
import t3.eldanex.license.page.WizardModel;
import app.utils.Feature;

public class TrialRenewalWizard {

    private final Feature parentShell;
    private final LicenseManager licenseManager;
    private final StartupState licenseState;

    public TrialRenewalWizard(final Feature parenShell) {
        this.parentShell = parenShell;
        this.licenseManager = new LicenseManager();
        this.licenseState = new StartupState(licenseManager);
    }

    public boolean open() {
        WizardState initialModel = new WizardState(licenseState);
        WizardModel model = new WizardModel("License Manager", licenseState,
            TrialStep.EMAIL_FOR_TRIAL_RENEWAL, initialModel);

        if (model.getResultPage() != TrialStep.FINISH) {
            return false;
        }

        return applyRenewal((WizardState) model.getResult());
    }

    /**
     * Submits the identity together with the Feature given to the constructor, then installs the
     * enterprise trial. Always returns true.
     */
    public boolean applyRenewal(final WizardState model) {
        IdentityGathering.submitTrialRenewal(parentShell, model.identity);
        licenseManager.installEnterpriseTrial();
        return true;
    }
}
