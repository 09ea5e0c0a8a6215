/*
 * Table menu callback: it fills the menu with the panel's view items when the menu opens, and
 * clears every item's keyboard accelerator when it closes, since an accelerator of 0 means none.
 */
package app.utils.docsview;

import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import t3.utils.pagedtable.TableListener;

class MenuCallback implements TableListener {
    final AbstractDocsView panel;
    
    MenuCallback(AbstractDocsView panel) {
        
        this.panel = panel;
    }

    @Override
    public void menuShown(Menu menu) {
        panel.addViewMenuItems(menu);
    }

    @Override
    public void menuHidden(Menu menu) {
        MenuItem[] items = menu.getItems();
        
        for (MenuItem item : items) {
            item.setAccelerator(0);
        }
    }

}
