/*
 * Each constant gives a page factory and works out the next step from the startup context and the
 * wizard model; a null result names no next step. START and FINISH have no factory and show no
 * page. E.g. a first start runs START, EULA, LICENSE_CHOICE, then VIEW_CHOOSER for a trial, and
 * FINISH.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import t3.eldanex.license.page.PageFactory;
import t3.eldanex.license.page.PageState;

/**
 * Steps of the startup wizard. A first start shows the EULA, the license choice and the default
 * view; a later start with a usable license finishes without a page; an unusable license shows
 * its status and then the license choice.
 */
enum StartStep implements PageState {
    /**
     * Only routes: no license at all leads to the EULA, an active one ends at once, and anything
     * else shows its status first.
     */
    START(null) {
        @Override
        public PageState advance(Object context, Serializable model) {
            StartupState state = (StartupState) context;
            if (state.primaryLicense.isNone()) {
                return EULA;
            }
            if (state.primaryLicense.getStatus().isActive()) {
                return FINISH;
            }
            return LICENSE_STATUS;
        }
    },
    LICENSE_STATUS((c, parent, host) -> new LicenseStatusPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            return LICENSE_CHOICE;
        }
    },
    EULA((c, parent, host) -> new EulaPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            // The EULA leads on only once skipLicenseDialog is set in the model; multi-edition
            // startups then go through settings import before the license choice.
            if (!((WizardState) model).skipLicenseDialog) {
                return null;
            }
            return ((StartupState) context).isMultiEdition ? IMPORT_SETTINGS : LICENSE_CHOICE;
        }
    },
    IMPORT_SETTINGS((c, parent, host) -> new ImportSettingsPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            return LICENSE_CHOICE;
        }
    },
    LICENSE_CHOICE((c, parent, host) -> new LicenseChoicePage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            WizardState state = (WizardState) model;
            // With no license type chosen yet there is no next step.
            if (state.licenseType == null) {
                return null;
            }
            // A renewal or a switch after an unusable license asks for the contact details first.
            boolean renewal = ((StartupState) context).isNotActivated;
            // E.g. Trial goes straight to VIEW_CHOOSER when isNotActivated is false and to the
            // contact page when it is true; Registered always goes to key import.
            switch (state.licenseType) {
                case Registered:
                    return LICENSE_IMPORT;
                case Trial:
                    return renewal ? EMAIL_FOR_TRIAL_RENEWAL : VIEW_CHOOSER;
                case NonCommercial:
                    return renewal ? EMAIL_FOR_NON_COMMERCIAL : VIEW_CHOOSER;
                default:
                    return null;
            }
        }
    },
    LICENSE_IMPORT((c, parent, host) -> new LicenseImportPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            String key = ((WizardState) model).licenseKey;
            // A null or blank key such as "   " gives null; any other text reaches the details
            // page, where it is checked.
            return key == null || key.trim().isEmpty() ? null : LICENSE_DETAILS;
        }
    },
    LICENSE_DETAILS((c, parent, host) -> new LicenseDetailsPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            // Only a key whose license is active leads on; an inactive license gives null, as does
            // any RuntimeException thrown by getLicense or getStatus.
            try {
                if (((StartupState) context).getLicense(((WizardState) model).licenseKey).getStatus().isActive()) {
                    return VIEW_CHOOSER;
                }
            } catch (RuntimeException e) {
                // a key that cannot be verified does not lead on
            }
            return null;
        }
    },
    EMAIL_FOR_TRIAL_RENEWAL((c, parent, host) -> LicenseRequestPage.createTrialExtensionPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            // Unlike the contact page in NonCommercialStep, which ends its flow, both contact
            // pages here lead on to VIEW_CHOOSER once the identity is valid.
            return ((WizardState) model).identity.isValid() ? VIEW_CHOOSER : null;
        }
    },
    EMAIL_FOR_NON_COMMERCIAL((c, parent, host) -> LicenseRequestPage.createNonCommercialPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            return ((WizardState) model).identity.isValid() ? VIEW_CHOOSER : null;
        }
    },
    VIEW_CHOOSER((c, parent, host) -> new ViewChooserPage((StartupState) c, parent, host)) {
        @Override
        public PageState advance(Object context, Serializable model) {
            return FINISH;
        }
    },
    /**
     * Overrides only isTerminal; every path that completes ends here.
     */
    FINISH(null) {
        @Override
        public boolean isTerminal() {
            return true;
        }
    };

    private final PageFactory pageProvider;

    StartStep(PageFactory pageProvider) {
        this.pageProvider = pageProvider;
    }

    @Override
    public PageFactory getPageProvider() {
        return pageProvider;
    }
}
