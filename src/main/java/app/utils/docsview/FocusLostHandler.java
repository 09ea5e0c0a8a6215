/*
 * Focus listener that refreshes the owner's tree and then stores the page size read from the
 * combo, without reloading any page.
 */
package app.utils.docsview;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class FocusLostHandler extends FocusAdapter {

    FocusLostHandler(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void focusLost(FocusEvent event) {
        owner.refreshTree();
        owner.pageSize = owner.readPageSizeFromCombo();
    }
}
