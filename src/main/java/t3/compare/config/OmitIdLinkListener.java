package t3.compare.config;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The "omitting or ignoring" link switches to the Compare tab in "all fields except ignored"
 * mode and adds an ignored field row to type '_id' into.
 */
class OmitIdLinkListener extends SelectionAdapter {
	final ComparisonConfigDialog dialog;

	OmitIdLinkListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// Index 1 is the Compare tab, by its position in the tab folder.
		dialog.tabFolder.setSelection(1);
		// Radio buttons set from code do not clear each other, so the other two are cleared here.
		dialog.compareAllFieldsButton.setSelection(false);
		dialog.compareSpecifiedButton.setSelection(false);
		dialog.compareExceptIgnoredButton.setSelection(true);
		// setSelection fires no event, so the mode's listener is notified by hand to update the
		// widgets that follow it.
		dialog.compareExceptIgnoredButton.notifyListeners(SWT.Selection, null);
		dialog.addIgnoredField();
	}
}
