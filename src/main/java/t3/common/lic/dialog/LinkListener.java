/*
 * Opens the link's target with the operating system's default handler; for an SWT Link, e.text
 * holds the href of the anchor that was clicked.
 */
package t3.common.lic.dialog;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class LinkListener extends SelectionAdapter {
    final LicenseDialog dialog;

    LinkListener(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Program.launch(e.text);
    }
}
