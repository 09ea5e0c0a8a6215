/*
 * Switches both views to natural key order. It checks the natural-keys item and unchecks the
 * alphabetical one, reloads the tree unsorted, turns alphabetical order off in the table, and
 * saves the choice to the application settings.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.executable.AppSettings;

class TableViewSelectedListener extends SelectionAdapter {
    final AbstractDocsView panel;

    TableViewSelectedListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void widgetSelected(SelectionEvent arg0) {
        panel.alphabeticalKeysItem.setSelection(false);
        panel.naturalKeysItem.setSelection(true);
        panel.resultsController.getTreeView().reload(false);
        panel.resultsController.getTableView().setAlphabetical(false);
        AppSettings.getInstance().setAlphabeticalKeys(false);
        AppSettings.getInstance().save();

    }
}
