/*
 * Copies the summary page's cursor-timeout check box state into the wizard's enabled flag each
 * time the box is toggled.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class DisableCursorTimeoutListener extends SelectionAdapter {
    final Button button;
    final ImportSummaryPage page;

    DisableCursorTimeoutListener(ImportSummaryPage page, Button button) {
        super();
        this.page = page;
        this.button = button;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        page.wizard.enabled = button.getSelection();
    }
}
