/*
 * Selection listener that copies the page size from the owner's combo into the owner and then
 * reloads the page at the current offset with that size.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.Platform;

class SelectionChangeHandler extends SelectionAdapter {

    SelectionChangeHandler(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;
    // On Windows the first selection event does not reload the page
    boolean skipFirstSelection = Platform.isWindows();

    @Override public void widgetSelected(SelectionEvent event) {
        // An index of -1 means no list entry is selected, so the stored size is kept as it is.
        if (owner.pageSizeCombo.getSelectionIndex() >= 0) {
            owner.pageSize = owner.readPageSizeFromCombo();
        }

        // While the flag is set, the first event only updates the size and clears the flag; every
        // later event reloads the page.
        if (skipFirstSelection) {
            skipFirstSelection = false;
            return;
        }

        owner.changePage(owner.pageOffset, owner.pageSize);
    }
}
