/*
 * Rebuilds the target page's input row when the user changes the target type in the combo box.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Composite;

class TargetTypeListener extends SelectionAdapter {
	final TargetPage page;
	final Composite parent;

	TargetTypeListener(TargetPage targetPage, Composite parent) {
		page = targetPage;
		this.parent = parent;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {

		// Each widget is disposed and its field cleared so the matching create method can build a
		// fresh one.
		if (page.fileRow != null) {
			page.fileRow.dispose();
			page.fileRow = null;
		}
		if (page.hintLabel != null) {
			page.hintLabel.dispose();
			page.hintLabel = null;
		}
		if (page.folderRow != null) {
			page.folderRow.dispose();
			page.folderRow = null;

		}
		if (page.pathText != null) {
			// The typed path is saved in targetName before the text field is disposed, so it
			// survives the switch.
			page.targetName = page.pathText.getText();
			page.pathText.dispose();
			page.pathText = null;
		}
		if (page.browseButton != null) {
			page.browseButton.setEnabled(true);
		}
		// The file row keeps Browse enabled, while the folder row disables it; any other selection
		// leaves only the cleared area.
		if (page.targetTypeCombo.getSelectionIndex() == page.fileTypeIndex) {
			page.createFileRow(parent);
		} else if (page.targetTypeCombo.getSelectionIndex() == page.folderTypeIndex) {
			page.createFolderRow(parent);
			if (page.browseButton != null) {
				page.browseButton.setEnabled(false);
			}
		}
		// Layout runs on the grandparent so the surrounding page resizes to fit the new row.
		parent.getParent().layout(true,  true);
	}
}
