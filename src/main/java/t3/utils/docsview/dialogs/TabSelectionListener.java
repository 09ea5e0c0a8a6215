/*
 * Shows the Validate JSON button only while the selected tab item is the JSON tab, and hides it
 * when any other tab of the dialog's folder is chosen.
 */
package t3.utils.docsview.dialogs;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TabItem;

class TabSelectionListener extends SelectionAdapter {

	final TabItem tab;
	final InsertDocumentDialog dialog;

	//~--- constructors -------------------------------------------------------

	TabSelectionListener(InsertDocumentDialog dialog, TabItem jsonTab) {
		this.dialog = dialog;
		this.tab = jsonTab;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean show = (e.item == tab);

		dialog.getButton(InsertDocumentDialog.VALIDATE_BUTTON_ID).setVisible(show);
	}
}
