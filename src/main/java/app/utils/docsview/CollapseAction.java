package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Collapses the selected tree nodes with flags (false, false); the first flag is the only difference from
 * ExpandAction.
 */
class CollapseAction extends SelectionAdapter {

    CollapseAction(AbstractDocsView owner) {
        super();
        this.owner = owner;
    }

    private final AbstractDocsView owner;

    @Override public void widgetSelected(SelectionEvent event) {
        // Always acts on the tree view of the results controller, whatever the event holds.
        owner.resultsController.getTreeView().expandOrCollapseSelected(false, false);
    }
}
