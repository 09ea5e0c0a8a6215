/*
 * Handles clicks on the bar's close button by dismissing the current notification only for now, so
 * nothing is recorded in settings.
 */
package t3.eldanex.notification;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CloseListener extends SelectionAdapter {
	final NotificationBar notificationBar;

	CloseListener(final NotificationBar notificationBar) {
		this.notificationBar = notificationBar;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		notificationBar.dismissCurrent(true);
	}
}
