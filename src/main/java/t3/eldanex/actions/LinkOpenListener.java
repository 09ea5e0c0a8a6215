/*
 * Selection handler for the link in LinkInfoDialog; it passes the dialog's url to SWT
 * Program.launch, which opens it with the system's associated program.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

class LinkOpenListener extends SelectionAdapter {
    LinkOpenListener(LinkInfoDialog linkInfoDialog) {
        super();
        linkDialog = linkInfoDialog;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        Program.launch(linkDialog.url);
    }

    final LinkInfoDialog linkDialog;
}
