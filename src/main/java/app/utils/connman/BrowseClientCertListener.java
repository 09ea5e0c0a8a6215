/*
 * Lets the user pick a client certificate in a native file dialog, filtered to .pem or all files,
 * and stores the chosen path in the dialog's client certificate selector; any failure is shown in
 * an error box and logged.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;

class BrowseClientCertListener extends SelectionAdapter {
	final ConnectionDialog dialog;

	BrowseClientCertListener(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		try {
			FileDialog fd = new FileDialog(dialog.getShell());
			fd.setText("Select Client Certificate File");
			fd.setFilterExtensions(new String[] { "*.pem", "*" });
			fd.setFilterNames(new String[] { "OpenSSH PEM (*.pem)", "All Files (*.*)" });
			String fileName = fd.open();
			// open returns null when the user cancels, which leaves the selector unchanged.
			if (null != fileName) {
				dialog.clientCertFileSelector.setFile(fileName, null);
			}
		} catch (Throwable t) {
			Dialogs.showError(this.dialog.getShell(), "Execution Error", "Could not execute the operation. Please try again.", t);
			Logger.error(t, "Could not execute the operation. Please try again.");
		}
	}
}
