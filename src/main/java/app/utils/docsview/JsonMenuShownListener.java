/*
 * Each time a menu is shown, adds the panel's view menu items to the JSON view's context menu,
 * which is fetched from the results controller at that moment.
 */
package app.utils.docsview;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;

class JsonMenuShownListener extends MenuAdapter {
    final AbstractDocsView panel;

    JsonMenuShownListener(AbstractDocsView panel) {

        this.panel = panel;
    }

    @Override
    public void menuShown(MenuEvent menuEvent) {
        Menu popup = panel.resultsController.getJsonView().getContextMenu();
        panel.addViewMenuItems(popup);
    }
}
