/*
 * Handles clicks on the info tool item beside the cursor-timeout checkbox on the export summary
 * page by showing a popup that explains the option.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class CursorTimeoutHelpListener extends SelectionAdapter {
	final ExportSummaryPage summaryPage;
	final ToolBar toolBar;

	CursorTimeoutHelpListener(ExportSummaryPage summaryPage, ToolBar toolBar) {
		this.summaryPage = summaryPage;
		this.toolBar = toolBar;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// A new popup is created on every click, anchored to the toolbar, then made visible and
		// focused.
		Shell ttt = LayoutHelper.createPopup(summaryPage.getShell(),
		        "Disables MongoDB idle cursor timeout. This ensures a cursor never times out in the middle of an export operation.\n(Uncheck this if you encounter issues with zombie cursors after exporting)",
		        400, 200, toolBar);
		ttt.setVisible(true);
		ttt.setFocus();
	}
}
