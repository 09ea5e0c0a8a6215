/*
 * Before the view menu opens, enables the two key-order items only when the JSON view is not
 * active, and the three JSON format items only when it is.
 */
package app.utils.docsview;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;

class ViewMenuListener extends MenuAdapter {
    final AbstractDocsView panel;
    ViewMenuListener(AbstractDocsView panel) {
        
        this.panel = panel;
    }
    
    @Override
    public void menuShown(MenuEvent menuEvent) {
        boolean tableView = panel.isJsonViewActive();
        panel.alphabeticalKeysItem.setEnabled(!tableView);
        panel.naturalKeysItem.setEnabled(!tableView);
        panel.mongoShellFormatItem.setEnabled(tableView);
        panel.simpleFormatItem.setEnabled(tableView);
        panel.mongoexportFormatItem.setEnabled(tableView);
    }
    
}
