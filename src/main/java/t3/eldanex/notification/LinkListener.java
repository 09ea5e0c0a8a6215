/*
 * Opens links clicked in a notification message and then dismisses that notification for now.
 */
package t3.eldanex.notification;

import java.net.URI;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;
import org.pmw.tinylog.Logger;

import app.utils.StudioApp;
import t3.eldanex.license.ui.NonCommercialLicenseWizard;

class LinkListener extends SelectionAdapter {
	final NotificationBar notificationBar;

	LinkListener(final NotificationBar notificationBar) {
		this.notificationBar = notificationBar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		try {
			// SWT puts the clicked anchor's href in e.text; any exception while parsing, opening
			// the wizard or launching is only logged and the notification stays shown.
			final URI uri = URI.create(e.text);
			if (uri.getScheme().equals("studio3t-action")) {
				switch (uri.getHost()) {
					case "confirmNonCommercial":
						// Dismissed only if the wizard reports success; cancelling it leaves the
						// notification shown.
						if (new NonCommercialLicenseWizard().open()) {
							StudioApp.refreshLicenses();
							notificationBar.dismissCurrent(true);
						}
						break;
					default:
						notificationBar.dismissCurrent(true);
						break;
				}
			} else {
				Program.launch(e.text);
				notificationBar.dismissCurrent(true);
			}

		} catch (final Exception ex) {
			Logger.error(ex, "Unable to execute link message.");
		}
	}
}
