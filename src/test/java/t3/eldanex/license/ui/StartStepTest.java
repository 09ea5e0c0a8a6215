/*
 * Steps StartStep.advance through the startup wizard routes, passing a StartupState made from a
 * LicenseManager whose current date is a chosen number of days after a fixed start, and the
 * WizardState that the pages fill in. A null result means the current step cannot move on with the
 * input so far; a terminal step means the wizard may finish. Each test gets a fresh home directory
 * through ServiceLocator, reset afterwards, so a trial installed in one test does not carry into
 * another.
 */
package t3.eldanex.license.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.common.license.AppVersionInfo;
import app.common.license.LicenseManager;
import app.platform.DefaultSystemInfo;
import app.platform.ServiceLocator;

/**
 * The routing of the startup wizard: which page follows which, and when it may finish.
 */
class StartStepTest {
    /**
     * A fixed instant, so every day offset gives the same dates on each run.
     */
    private static final Date START = new Date(1_700_000_000_000L);

    @BeforeEach
    void useFreshHome() throws Exception {
        Path home = Files.createTempDirectory("wizard-home");
        ServiceLocator.setSystemInfo(new DefaultSystemInfo() {
            @Override
            public File getHomeDirectory() {
                return home.toFile();
            }
        });
    }

    @AfterEach
    void restore() {
        ServiceLocator.reset();
    }

    /**
     * The second date is the start plus the given days, e.g. 15 gives a current date fifteen days
     * after START.
     */
    private static LicenseManager managerAt(int days) {
        return new LicenseManager(new AppVersionInfo(100, 0, 0, START,
                new Date(START.getTime() + TimeUnit.DAYS.toMillis(days))));
    }

    @Test
    void firstStartShowsEulaChoiceAndView() {
        StartupState state = new StartupState(managerAt(0));
        WizardState model = new WizardState(state);
        assertEquals(StartStep.EULA, StartStep.START.advance(state, model));
        // EULA does not move on until skipLicenseDialog is set on the model.
        assertNull(StartStep.EULA.advance(state, model));
        model.skipLicenseDialog = true;
        assertEquals(StartStep.LICENSE_CHOICE, StartStep.EULA.advance(state, model));
        // LICENSE_CHOICE stays put until a license type is picked.
        assertNull(StartStep.LICENSE_CHOICE.advance(state, model));
        model.licenseType = LicenseChoice.Trial;
        assertEquals(StartStep.VIEW_CHOOSER, StartStep.LICENSE_CHOICE.advance(state, model));
        model.licenseType = LicenseChoice.NonCommercial;
        assertEquals(StartStep.VIEW_CHOOSER, StartStep.LICENSE_CHOICE.advance(state, model));
        assertTrue(StartStep.VIEW_CHOOSER.advance(state, model).isTerminal());
    }

    @Test
    void enteredKeyIsCheckedAndRefused() {
        StartupState state = new StartupState(managerAt(0));
        WizardState model = new WizardState(state);
        model.licenseType = LicenseChoice.Registered;
        assertEquals(StartStep.LICENSE_IMPORT, StartStep.LICENSE_CHOICE.advance(state, model));
        assertNull(StartStep.LICENSE_IMPORT.advance(state, model));
        // A key in the framed layout gets the import step to advance, but the details step then
        // returns null, so this key is refused there.
        model.licenseKey = "--- BEGIN LICENSE ---\nY3VzdG9tZXI9QQ==.c2lnbmF0dXJl\n--- END LICENSE ---";
        assertEquals(StartStep.LICENSE_DETAILS, StartStep.LICENSE_IMPORT.advance(state, model));
        assertNull(StartStep.LICENSE_DETAILS.advance(state, model));
    }

    @Test
    void usableLicenseFinishesAtOnceAndExpiredTrialAsksAgain() {
        // Installs a trial at day 0; managers made later see it one day on (still usable,
        // finishing at once) and fifteen days on (expired, routed to the status page).
        managerAt(0).installEnterpriseTrial();
        StartupState active = new StartupState(managerAt(1));
        assertTrue(StartStep.START.advance(active, new WizardState(active)).isTerminal());

        StartupState expired = new StartupState(managerAt(15));
        WizardState model = new WizardState(expired);
        assertEquals(StartStep.LICENSE_STATUS, StartStep.START.advance(expired, model));
        assertEquals(StartStep.LICENSE_CHOICE, StartStep.LICENSE_STATUS.advance(expired, model));
        model.licenseType = LicenseChoice.Trial;
        assertEquals(StartStep.EMAIL_FOR_TRIAL_RENEWAL, StartStep.LICENSE_CHOICE.advance(expired, model));
        // Renewing the trial needs an identity; with none entered the step returns null.
        assertNull(StartStep.EMAIL_FOR_TRIAL_RENEWAL.advance(expired, model));
        model.identity.firstName = "Ada";
        model.identity.lastName = "Lovelace";
        model.identity.email = "ada@example.org";
        // With first name, last name and email filled, renewal moves on to the view chooser.
        assertEquals(StartStep.VIEW_CHOOSER, StartStep.EMAIL_FOR_TRIAL_RENEWAL.advance(expired, model));
    }
}
