package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs the search panel with flags (true, false); SearchBackwardAction differs only in the second
 * flag.
 */
class SearchForwardAction extends SelectionAdapter {

    SearchForwardAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.resultsController.getTreeView().expandOrCollapseSelected(true, false);
    }
}
