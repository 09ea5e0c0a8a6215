package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Expands the selected tree nodes with flags (true, true); only the second flag differs from
 * ExpandAction.
 */
class ExpandRecursivelyAction extends SelectionAdapter {

    ExpandRecursivelyAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        // Looked up per click rather than cached, so it follows whichever tree view the controller
        // holds then.
        owner.resultsController.getTreeView().expandOrCollapseSelected(true, true);
    }
}
