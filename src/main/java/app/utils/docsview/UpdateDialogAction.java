/*
 * Selection listener bound to one documents view; each selection event calls setEditable(false) on
 * that view.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class UpdateDialogAction extends SelectionAdapter {

    UpdateDialogAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.setEditable(false);
    }
}
