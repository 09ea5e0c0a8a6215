/*
 * Opens the link saved by the latest HelpPopup.show in the platform's default program.
 */
package t3.utils.editor;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

final class HelpLinkListener extends SelectionAdapter {
    @Override
    public void widgetSelected(SelectionEvent e) {
        Program.launch(HelpPopup.helpUrl);
    }
}
