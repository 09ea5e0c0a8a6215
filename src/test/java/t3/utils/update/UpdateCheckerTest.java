package t3.utils.update;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import app.common.license.AppVersion;
import t3.eldanex.notification.Notification;
import t3.eldanex.notification.NotificationKind;

/**
 * The update check reads one answer line from the vendor; a message after the first comma
 * becomes a dismissible "update available" notification for the announced version.
 */
class UpdateCheckerTest {

	@Test
	void answerBecomesUpdateNotification() {
		Notification n = UpdateChecker.toNotification("1,Nimbus Desk version 9.3.1 is out").build();

		assertEquals(NotificationKind.UPDATE_AVAILABLE, n.getKind());
		assertEquals("Nimbus Desk version 9.3.1 is out", n.getMessage());
		// The license is the major.minor of the announced version: "9.3.1" gives 9.3.
		assertEquals(AppVersion.parse("9.3").get(), n.getLicense());
		assertTrue(n.isDismissible());
	}

	@Test
	void answerWithoutMessageGivesNoNotification() {
		// No comma, or nothing after it, gives null rather than an empty notification.
		assertNull(UpdateChecker.toNotification("0"));
		assertNull(UpdateChecker.toNotification("0,"));
	}
}
