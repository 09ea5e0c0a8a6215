/*
 * Checks which license is selected by building a new manager for each simulated day, so every step
 * reads what earlier managers stored instead of sharing one object. Before each test the service
 * locator is pointed at a new temporary home directory, which keeps the stored licenses apart from
 * other tests and the real home. After each test the locator is reset. Within a test the calls run
 * in day order: install first, then check or renew on later days.
 */
package app.common.license;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import app.platform.DefaultSystemInfo;
import app.platform.ServiceLocator;
import app.utils.Edition;

/**
 * Which license the manager selects as a trial runs out, is renewed once, or gives way to the
 * non-commercial license; and that a registered key is refused.
 */
class LicenseSelectionTest {
    /**
     * Fixed instant that every manager's dates count from, so the results do not depend on the
     * clock.
     */
    private static final Date START = new Date(1_700_000_000_000L);

    @BeforeEach
    void useFreshHome() throws Exception {
        Path home = Files.createTempDirectory("license-home");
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
     * Places the manager's second date the given number of days after START; for example, 14 days
     * gives START plus 1,209,600,000 ms.
     */
    private static LicenseManager managerAt(int days) {
        return new LicenseManager(new AppVersionInfo(100, 0, 0, START,
                new Date(START.getTime() + TimeUnit.DAYS.toMillis(days))));
    }

    @Test
    void trialRunsFourteenDaysAndRenewsOnce() {
        assertTrue(managerAt(0).getEffectiveLicense().isNone());
        assertTrue(managerAt(0).installEnterpriseTrial());

        License trial = managerAt(13).getEffectiveLicense();
        assertTrue(trial.isTrial());
        assertTrue(trial.getStatus().isActive());
        assertEquals(Edition.ENTERPRISE, trial.getEdition());

        // Day 14 is the first day the trial is no longer active, yet one renewal is still allowed.
        LicenseManager expired = managerAt(14);
        assertFalse(expired.getEffectiveLicense().getStatus().isActive());
        assertFalse(expired.hasUsableLicense());
        assertTrue(expired.isRenewable());
        assertTrue(expired.installEnterpriseTrial());

        // The renewed trial stays active through day 27 and ends on day 28, after which no further
        // renewal is offered.
        assertTrue(managerAt(27).getEffectiveLicense().getStatus().isActive());
        LicenseManager expiredAgain = managerAt(28);
        assertFalse(expiredAgain.isRenewable());
        assertFalse(expiredAgain.installEnterpriseTrial());
    }

    @Test
    void trialStartingAfterTodayIsRefused() {
        // The trial is stored as installed on day 10, so a manager on day 0 sees it dated after
        // its own date.
        managerAt(10).installEnterpriseTrial();
        LicenseManager before = managerAt(0);
        assertFalse(before.getEffectiveLicense().getStatus().isActive());
        assertFalse(before.hasUsableLicense());
    }

    @Test
    void nonCommercialLicenseTakesOverFromExpiredTrial() {
        managerAt(0).installEnterpriseTrial();
        LicenseManager later = managerAt(20);
        // Clearing the stores first removes the expired trial before the non-commercial license is
        // activated.
        later.clearStores();
        later.activateNonCommercial();

        License effective = managerAt(21).getEffectiveLicense();
        assertTrue(effective.getStatus().isActive());
        assertEquals(Edition.CORE, effective.getEdition());
        assertFalse(effective.isCommercial());
    }

    @Test
    void registeredKeyIsRefusedAndNotStored() {
        LicenseManager manager = managerAt(0);
        String key = "--- BEGIN LICENSE ---\nY3VzdG9tZXI9QQ==.c2lnbmF0dXJl\n--- END LICENSE ---";
        // Both a framed key and text without any key framing are rejected with the same exception.
        assertThrows(SecurityException.class, () -> manager.findLicense(key));
        assertThrows(SecurityException.class, () -> manager.findLicense("no key at all"));
        assertTrue(manager.getRegisteredLicense().isNone());
    }
}
