/*
 * Browse handler for PathPickerPage: unless the widget's data is "exited", a non-null browsed path
 * fills the text field, caret at end, and clears checkedPath so validate re-checks.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BrowseSelectionListener extends SelectionAdapter {
	final PathPickerPage page;

	BrowseSelectionListener(final PathPickerPage pathPickerPage) {
		page = pathPickerPage;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
		if ("exited".equals(e.widget.getData())) {
			return;
		}

		final String choice = page.getBrowsedPath();

		if (choice != null) {
			page.pathText.setText(choice);
			page.pathText.setFocus();
			page.pathText.setSelection(choice.length());
			page.checkedPath = null;
		}
	}
}
