/*
 * Defines the two-step trial renewal as page states. Each constant holds the factory that builds
 * its page, casting the context to StartupState. The first step moves to FINISH only once the
 * wizard model's identity is valid, and otherwise yields null; FINISH reports itself terminal.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import t3.eldanex.license.page.PageFactory;
import t3.eldanex.license.page.PageState;

/**
 * Steps of the trial renewal: the contact details, then the confirmation.
 */
enum TrialStep implements PageState {
    EMAIL_FOR_TRIAL_RENEWAL((c, parent, host) -> LicenseRequestPage.createTrialExtensionPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            // The model is cast to WizardState, so any other model type throws ClassCastException
            // here.
            return ((WizardState) model).identity.isValid() ? FINISH : null;
        }
    },
    FINISH((c, parent, host) -> LicenseMessagePage.trialRenewed((StartupState) c, parent, host)) {
        @Override
        public boolean isTerminal() {
            return true;
        }
    };

    private final PageFactory pageProvider;

    TrialStep(PageFactory pageProvider) {
        this.pageProvider = pageProvider;
    }

    @Override
    public PageFactory getPageProvider() {
        return pageProvider;
    }
}
