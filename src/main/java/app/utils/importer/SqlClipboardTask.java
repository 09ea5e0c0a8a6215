/*
 * Copies a finished SQL script to the system clipboard; it is meant to be passed to
 * Display.asyncExec. The exporter is kept only for its shell, which serves as the parent of the
 * error dialog.
 */
package app.utils.importer;

import org.eclipse.swt.dnd.Clipboard;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.Transfer;
import org.eclipse.swt.widgets.Display;

import t3.utils.gui.preferences.Dialogs;

class SqlClipboardTask implements Runnable {

	final ClipboardSqlExporter owner;
	final Display display;
	final String text;

	SqlClipboardTask(ClipboardSqlExporter owner, Display display, String text) {
		this.owner = owner;
		this.display = display;
		this.text = text;
	}

	@Override
	public void run() {

		Clipboard clipboard = null;

		try {
			clipboard = new Clipboard(display);
			final TextTransfer textTransfer = TextTransfer.getInstance();

			// An empty script leaves the clipboard unchanged.
			if (text.isEmpty() == false) {
				clipboard.setContents(
						new Object[] { text }, new Transfer[] { textTransfer });
			}
		}
		catch (Throwable e) {
			// Any failure, including one while creating the Clipboard, is shown in a dialog
			// because nothing on the display thread can pass it back to the exporter.
			Dialogs.showError(owner.shell, "Export Documents", "Couldn't export to clipboard", e);
		} 
		finally {
			if (clipboard != null) {
				clipboard.dispose();
			}
		}
	}

}
