/*
 * Opens a file chooser from the browse tool item and, when a file is picked, makes the tab use
 * that file as its user-specified executable.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.TabFolder;
import org.pmw.tinylog.Logger;

import t3.utils.executable.ExecutableSource;

class BrowseExecutableListener extends SelectionAdapter {
	final TabFolder            folder;
	final Button               pathButton;
	final Button               userSpecifiedButton;
	final ToolPathTab          page;

	BrowseExecutableListener(final ToolPathTab page,
	                         final TabFolder tabFolder,
	                         final Button pathButton,
	                         final Button userButton) {
		super();
		this.page = page;
		folder = tabFolder;
		this.pathButton = pathButton;
		userSpecifiedButton = userButton;
	}

	@Override
	public void widgetSelected(final SelectionEvent event) {
		try {
			final FileDialog dialog = new FileDialog(
					folder.getShell(),
					SWT.OPEN);
			dialog.setText("Select Executable Path");
			// FileDialog.open returns null when the user cancels, and then nothing changes.
			final String selected = dialog.open();
			if (null != selected) {
				// setSelection on SWT radio buttons fires no selection event and does not uncheck
				// siblings, so both radios are set by hand and selectedSource is assigned
				// directly.
				pathButton.setSelection(false);
				userSpecifiedButton.setSelection(true);
				page.selectedSource = ExecutableSource.USER_SPECIFIED;
				page.path = selected;
				// The text's modify listener stores the same value into path again.
				page.pathText.setText(selected);
				// Puts the caret at the end of the path.
				page.pathText.setSelection(selected.length());
				page.pathText.setFocus();
			}
		} catch (Throwable t) {
			Dialogs.showError(folder.getShell(),
					"Execution Error",
					"Could not execute the operation. Please try again.",
					t);
			final String logMsg = "Could not execute the operation. Please try again.";
			Logger.error(t,logMsg);
		}
	}
}
