package t3.compare.config;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Insert adds a match field row, Delete removes the selected ones.
 */
class MatchFieldsKeyListener extends KeyAdapter {
	final ComparisonConfigDialog dialog;

	MatchFieldsKeyListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Only Insert and Delete are handled; every other key is left to the table.
		if (e.keyCode == SWT.INSERT) {
			dialog.addMatchField();
		} else if (e.keyCode == SWT.DEL) {
			dialog.removeMatchFields();
		}
	}
}
