package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Expands the selected tree nodes with flags (true, false); ExpandRecursivelyAction differs only in
 * the second flag.
 */
class ExpandAction extends SelectionAdapter {

    ExpandAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        // The controller's tree view is looked up on every click, so a replaced resultsController
        // is picked up.
        owner.resultsController.getTreeView().expandOrCollapseSelected(true, false);
    }
}
