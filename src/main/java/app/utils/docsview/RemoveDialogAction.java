/*
 * Each widgetSelected event calls the owner's setExpanded with false; the flag is fixed, so this
 * listener never passes true.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveDialogAction extends SelectionAdapter {

    RemoveDialogAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.setExpanded(false);
    }
}
