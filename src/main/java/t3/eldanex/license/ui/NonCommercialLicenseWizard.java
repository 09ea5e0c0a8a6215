/*
 * Runs the license wizard from the non-commercial email step. It applies the result only when the
 * wizard ends on the FINISH step; any other end returns false and changes nothing.
 */
package t3.eldanex.license.ui;

import app.common.license.IdentityGathering;
import app.common.license.LicenseManager;
import t3.eldanex.license.page.WizardModel;

public class NonCommercialLicenseWizard {
    private LicenseManager licenseManager;
    private StartupState licenseState;

    public NonCommercialLicenseWizard() {
        this.licenseManager = new LicenseManager();
        this.licenseState = new StartupState(licenseManager);
    }

    public boolean open() {
        WizardState initialModel = new WizardState(licenseState);
        WizardModel model = new WizardModel("License Manager", licenseState,
            NonCommercialStep.EMAIL_FOR_NON_COMMERCIAL, initialModel);

        if (model.getResultPage() != NonCommercialStep.FINISH)
            return false;
        return applyLicense((WizardState) model.getResult());
    }

    /**
     * Submits the identity whatever its validity, then clears the license stores before activating
     * the non-commercial license. Always returns true.
     */
    public boolean applyLicense(WizardState model) {
        IdentityGathering.submitNonCommercialConfirmation(model.identity);
        licenseManager.clearStores();
        licenseManager.activateNonCommercial();
        return true;
    }

}
