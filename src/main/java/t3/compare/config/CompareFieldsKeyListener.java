package t3.compare.config;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Insert adds a compare field row, Delete removes the selected ones.
 */
class CompareFieldsKeyListener extends KeyAdapter {
	final ComparisonConfigDialog dialog;

	CompareFieldsKeyListener(ComparisonConfigDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		// Only Insert and Delete act, and other keys are ignored.
		if (e.keyCode == SWT.INSERT) {
			dialog.addCompareField();
		} else if (e.keyCode == SWT.DEL) {
			dialog.removeCompareFields();
		}
	}
}
