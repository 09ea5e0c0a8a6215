package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs the search panel with flags (true, true); only the second flag differs from
 * SearchForwardAction.
 */
class SearchBackwardAction extends SelectionAdapter {

    SearchBackwardAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.resultsController.getTreeView().expandOrCollapseSelected(true, true);
    }
}
