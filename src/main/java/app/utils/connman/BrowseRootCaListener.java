/*
 * Lets the user pick a root CA certificate in a native file dialog, offering .crt, .pem or all
 * files, and puts the chosen path into the dialog's root CA selector; errors are shown to the user
 * and logged.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;

class BrowseRootCaListener extends SelectionAdapter {
	final ConnectionDialog dialog;

	BrowseRootCaListener(ConnectionDialog dialog) {
		this.dialog = dialog;
	}

	public void widgetSelected(SelectionEvent event) {
		try {
			FileDialog fd = new FileDialog(dialog.getShell());
			fd.setText("Select Root CA Certificate File");
			// Extensions and filter names are matched by index, so both arrays must keep the same
			// order and length.
			fd.setFilterExtensions(new String[] { "*.crt", "*.pem", "*" });
			fd.setFilterNames(new String[] { "Security Certificate File (*.crt)", "Generic PEM File (*.pem)", "All Files (*.*)" });
			String fileName = fd.open();
			if (null != fileName) {
				dialog.rootCaFileSelector.setFile(fileName, null);
			}
		} catch (Throwable t) {
			Dialogs.showError(this.dialog.getShell(), "Execution Error", "Could not execute the operation. Please try again.", t);
			Logger.error(t, "Could not execute the operation. Please try again.");
		}
	}
}
