/*
 * Handles the "(don't show again)" link by dismissing the current notification permanently, so the
 * bar stores its kind and license in settings.
 */
package t3.eldanex.notification;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class HideForeverListener extends SelectionAdapter {
	final NotificationBar notificationBar;

	HideForeverListener(final NotificationBar notificationBar) {
		this.notificationBar = notificationBar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		notificationBar.dismissCurrent(false);
	}
}
