/*
 * Opens a link clicked in the status panel's message with the system's default program; for a Link
 * the event text is the anchor's href.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class LicenseLinkListener extends SelectionAdapter {
    final LicenseStatusPanel panel;

    LicenseLinkListener(LicenseStatusPanel panel) {
        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Program.launch(e.text);
    }
}
