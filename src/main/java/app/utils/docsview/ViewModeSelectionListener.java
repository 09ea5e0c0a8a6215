/*
 * On selection, refreshes the panel's tree and then calls the mode query that matches
 * panel.currentViewType(); any other view type gets only the refresh.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ViewModeSelectionListener extends SelectionAdapter {
    final AbstractDocsView panel;

    ViewModeSelectionListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        panel.refreshTree();

        switch (panel.currentViewType()) {
            case TREE:
                panel.isTreeMode();
                break;
            case TABLE:
                panel.isTableMode();
                break;
            case JSON:
                panel.isJsonMode();
                break;
            default:
                break;
        }
    }

    
}
