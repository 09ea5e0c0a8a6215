/*
 * Runs the first-start wizard and applies the user's choices: license type, a legacy edition's
 * settings, the legacy key store flag, imported connections and the default view. open builds the
 * wizard from a StartupState snapshot taken in the constructor and applies the result only when
 * the wizard ends on the FINISH step. Any other end deletes the new app directory, but only while
 * settings are still new.
 */
package t3.eldanex.license.ui;

import java.nio.file.Path;
import java.text.MessageFormat;
import java.util.Date;
import java.util.Map;

import org.apache.commons.io.FileUtils;
import org.pmw.tinylog.Logger;

import app.common.license.IdentityGathering;
import app.common.license.LicenseManager;
import t3.eldanex.license.page.WizardModel;
import app.utils.Edition;
import app.utils.StudioApp;
import app.utils.connman.ConnectionManager;
import t3.utils.connman.legacy.StudioConnectionStore;
import t3.utils.executable.AppSettings;
import t3.utils.executable.ViewType;

public class StartupWizard {

    private StudioConnectionStore connectionStore;
    private LicenseManager licenseManager;
    private StartupState licenseState;

    public StartupWizard() {
        this.connectionStore = new StudioConnectionStore();
        this.licenseManager = new LicenseManager();
        this.licenseState = new StartupState(licenseManager);
    }

    public boolean open() {
        WizardState initialModel = new WizardState(licenseState);
        WizardModel model = new WizardModel("Studio 3T: Let's get started!", licenseState, StartStep.START,
            initialModel);

        if (model.getResultPage() != StartStep.FINISH) {
            this.cleanUpOnCancel();
            return false;
        }

        return applyWizardResult((WizardState) model.getResult());
    }

    /**
     * Steps run in this order. copyLegacySettings ends with AppSettings.reload, so the settings
     * that saveDefaultView, importConnections and applyView set and save come after that reload.
     * Always returns true.
     */
    public boolean applyWizardResult(final WizardState model) {
        this.applyLicenseType(model);
        this.applyNestedResult(model);
        this.saveDefaultView();
        this.importConnections();
        this.applyView(model.viewType);
        return true;
    }

    private void applyView(final ViewType view) {
        if (view == null)
            return;

        AppSettings.getInstance().setDefaultView(view);
        AppSettings.getInstance().save();
    }

    private void applyNestedResult(WizardState model) {
        if (model.selectedEdition == null)
            return;
        copyLegacySettings(model.selectedEdition);
    }

    private void applyLicenseType(WizardState model) {
        if (model.licenseType == null)
            return;
        switch (model.licenseType) {
            // The identity is submitted only when valid, but the license stores are cleared and
            // the non-commercial license is activated either way.
            case NonCommercial:
                if(model.identity.isValid()) {
                    IdentityGathering.submitNonCommercialConfirmation(model.identity);
                }
                licenseManager.clearStores();
                licenseManager.activateNonCommercial();
                break;
            case Trial:
                if(model.identity.isValid()) {
                    IdentityGathering.submitTrialRenewal(null, model.identity);
                }
                licenseManager.installEnterpriseTrial();
            case Registered:
                if (model.licenseKey != null) {
                    licenseManager.storeLicenseKey(model.licenseKey);
                }
                break;
            default:
                break;
        }
    }

    private void saveDefaultView() {
        AppSettings.getInstance().enableLegacyStore(StudioApp.getLicenseMetadata().getKey());
        AppSettings.getInstance().save();
    }

    private void importConnections() {
        if (AppSettings.getInstance().isConnectionsImported())
            return;
        // Skip the import when connections are already stored.
        if (!connectionStore.loadConnections().isEmpty())
            return;
        // Each legacy connection is renamed with the import date and put into the stored map under
        // its id, so a later connection with the same id replaces an earlier one. For example,
        // "Local" becomes "Local - imported on" followed by the current date in the default
        // locale's format.
        connectionStore.updateConnections((stored) -> ConnectionManager.loadLegacyConnections().forEach(conn -> {
            conn.setName(MessageFormat.format("{0} - imported on {1,date}", //
                conn.getName(), new Date()));
            ((Map) stored).put(conn.getId(), conn);
        }));
        // The imported flag is set only after an import has run. Returning early because the store
        // already had connections leaves it unset, so that check runs again on the next call.
        AppSettings.getInstance().markConnectionsImported();
        AppSettings.getInstance().save();
    }

    private void copyLegacySettings(Edition edition) {
        // hasExistingSettings comes from the snapshot, so settings present when the wizard started
        // are never overwritten by a legacy copy.
        if (licenseState.hasExistingSettings)
            return;
        Path properties = StudioApp.getAppDirectory();
        Path legacyProperties = StudioApp.getLegacyAppDirectory(edition);

        if (properties == null) {
            Logger.error("Can't copy legacy properties because new path is null");
            return;
        }
        if (legacyProperties == null) {
            Logger.error("Can't copy legacy properties because path doesn't exist for " + edition.toString());
            return;
        }

        try {
            FileUtils.copyDirectory(legacyProperties.toFile(), properties.toFile());
        } catch (Throwable th) {
            Logger.error(th, "Couldn't copy over legacy settings");
        } finally {
            // Reload runs in finally, so it happens after a failed or partial copy as well as
            // after a full one.
            AppSettings.reload();
        }
    }

    private void cleanUpOnCancel() {
        Path props = StudioApp.getAppDirectory();
        // Only a brand-new settings state is removed, and a user with existing settings keeps the
        // directory. deleteQuietly reports no errors.
        if (!AppSettings.getInstance().isNew())
            return;
        if (props == null)
            return;
        FileUtils.deleteQuietly(props.toFile());
    }
}
