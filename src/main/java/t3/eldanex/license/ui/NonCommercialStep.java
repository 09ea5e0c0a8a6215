/*
 * A two-step page flow for switching to the non-commercial license. Each constant supplies the
 * factory for its page and decides the next step.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import t3.eldanex.license.page.PageFactory;
import t3.eldanex.license.page.PageState;

/**
 * Steps of the switch to the non-commercial license: the contact details, then the confirmation.
 */
enum NonCommercialStep implements PageState {
    /**
     * Leads to FINISH only once the contact details in the wizard model are valid; otherwise
     * advance returns null and names no next step.
     */
    EMAIL_FOR_NON_COMMERCIAL((c, parent, host) -> LicenseRequestPage.createNonCommercialLicensePage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            return ((WizardState) model).identity.isValid() ? FINISH : null;
        }
    },
    /**
     * Overrides only isTerminal, which marks the end of this flow after the confirmation page.
     */
    FINISH((c, parent, host) -> LicenseMessagePage.nonCommercialActive((StartupState) c, parent, host)) {
        @Override
        public boolean isTerminal() {
            return true;
        }
    };

    private final PageFactory pageProvider;

    NonCommercialStep(PageFactory pageProvider) {
        this.pageProvider = pageProvider;
    }

    @Override
    public PageFactory getPageProvider() {
        return pageProvider;
    }
}
