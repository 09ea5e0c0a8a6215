/*
 * Rebuilds the context menu through the search view each time it is about to be shown, so its
 * items match the state at that moment.
 */
package t3.utils.navigator;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;

class MenuShownListener extends MenuAdapter {

    private final ConnectionTreeSearch view;

    private final Menu menu;

    MenuShownListener(ConnectionTreeSearch view, Menu menu) {
        this.view = view;
        this.menu = menu;
    }

    @Override
    public void menuShown(MenuEvent e) {
        view.fillMenu(menu);
    }
}
