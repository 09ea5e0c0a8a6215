/*
 * Opens a help popup beside the given toolbar for the maximum idle time field. The text says the
 * value is in milliseconds and that the default 0 means unlimited. It adds that about 60000 may
 * keep a connection alive where a firewall or load balancer drops idle ones.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class IdleTimeHelpListener extends SelectionAdapter {
	final ConnectionDialog dialog;
	final ToolBar toolBar;

	IdleTimeHelpListener(ConnectionDialog dialog, ToolBar toolBar) {
		this.dialog = dialog;
		this.toolBar = toolBar;
	}

	public void widgetSelected(SelectionEvent event) {
		Shell helpShell = LayoutHelper.showPopup(dialog.getShell(),
				"Sets the maximum idle time (in milliseconds) for a connection. In some configurations, the connection could be dropped by a firewall or a load balancer. Using a value of 60000 ms (60 seconds) may ensure that the connection is kept open.\nThe default value is '0' and represents 'unlimited' idle time.", 400, 200,
				toolBar);
		helpShell.setVisible(true);
		helpShell.setFocus();
	}
}
