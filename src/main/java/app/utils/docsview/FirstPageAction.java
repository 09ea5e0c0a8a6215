/*
 * Each widgetSelected event asks the owner for the page that starts at result index 0, sized by
 * the owner's pageSize at click time.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class FirstPageAction extends SelectionAdapter {

    FirstPageAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.changePage(0, owner.pageSize);
    }
}
