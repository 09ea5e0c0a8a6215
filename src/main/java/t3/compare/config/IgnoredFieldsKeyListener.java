package t3.compare.config;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Insert adds a ignored field row, Delete removes the selected ones.
 */
class IgnoredFieldsKeyListener extends KeyAdapter {
	final ComparisonConfigDialog dialog;

	IgnoredFieldsKeyListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Only Insert and Delete are handled; every other key is left to the table.
		if (e.keyCode == SWT.INSERT) {
			dialog.addIgnoredField();
		} else if (e.keyCode == SWT.DEL) {
			dialog.removeIgnoredFields();
		}
	}
}
