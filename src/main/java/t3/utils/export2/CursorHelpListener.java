/*
 * Shows a help tooltip about the disable-cursor-timeout option when the info item on the import
 * summary page is clicked. The tooltip shell is created from the page's shell and the help
 * toolbar. It is then made visible and given focus so that it appears in front.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class CursorHelpListener extends SelectionAdapter {
    final ToolBar toolBar;
    final ImportSummaryPage page;

    CursorHelpListener(ImportSummaryPage page, ToolBar helpToolbar) {
        super();
        this.page = page;
        this.toolBar = helpToolbar;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Shell tipShell = LayoutHelper.createTooltipShell(page.getShell(), "Disables MongoDB idle cursor timeout. This ensures a cursor never times out "
                        + "in the middle of an export operation.\n(Uncheck this if you encounter issues with zombie cursors after exporting)",
                400, 200, toolBar);
        tipShell.setVisible(true);
        tipShell.setFocus();
    }
}
