/*
 * Handles the browse button of a file path editor: opens a native file dialog that the editor sets
 * up, and writes any chosen path into the editor's text field.
 */
package app.utils.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.pmw.tinylog.Logger;

import t3.utils.gui.preferences.Dialogs;

class BrowseSelectionListener extends SelectionAdapter {

	final Composite parent;
	final FileEditor owner;

	BrowseSelectionListener(FileEditor owner, Composite parent) {
		this.owner = owner;
		this.parent = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		try {
			FileDialog dialog = new FileDialog(parent.getShell());
			owner.configureDialog(dialog);
			String path = dialog.open();
			// A null path means the dialog was cancelled, so the field keeps its old text.
			if (path != null) {
				owner.pathText.setText(path);
				owner.pathText.setFocus();
				// Puts the caret after the last character of the new path.
				owner.pathText.setSelection(path.length());
			}
		}
		catch (Throwable ex) {
			// Any Throwable, including an Error, is both shown to the user and logged.
			Dialogs.showError(parent.getShell(), "Execution Error", "Could not execute the operation. Please try again.", ex);
			Logger.error(ex, "Could not execute the operation. Please try again.");
		}
	}

}
