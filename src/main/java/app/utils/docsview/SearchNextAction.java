package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Runs the search panel with flags (false, false); the first flag is the only difference from
 * SearchForwardAction.
 */
class SearchNextAction extends SelectionAdapter {

    SearchNextAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        owner.resultsController.getTreeView().expandOrCollapseSelected(false, false);
    }
}
