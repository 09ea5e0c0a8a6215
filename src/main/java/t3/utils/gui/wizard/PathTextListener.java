/*
 * Keeps the page's currentPath equal to the path field on every edit, including setText calls.
 */
package t3.utils.gui.wizard;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class PathTextListener implements ModifyListener {
	final PathPickerPage page;

	PathTextListener(final PathPickerPage pathPickerPage) {
		page = pathPickerPage;
	}

	@Override
	public void modifyText(final ModifyEvent e) {
		page.currentPath = page.pathText.getText();
	}
}
