/*
 * Switches both views to alphabetical key order, the mirror of the natural-order listener. It
 * checks the alphabetical item and unchecks the natural one, reloads the tree sorted, makes the
 * table alphabetical, and saves the setting.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;

class TreeViewSelectedListener extends SelectionAdapter {
    final AbstractDocsView panel;

    TreeViewSelectedListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent arg0) {
        panel.alphabeticalKeysItem.setSelection(true);
        panel.naturalKeysItem.setSelection(false);
        panel.resultsController.getTreeView().reload(true);
        panel.resultsController.getTableView().setAlphabetical(true);
        AppSettings.getInstance().setAlphabeticalKeys(true);

        AppSettings.getInstance().save();
    }
}
