package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConfigureMenuListener extends SelectionAdapter {
    final ConnectionMenuListener menu;

    ConfigureMenuListener(ConnectionMenuListener ConnectionMenuListener) {
        super();
        this.menu = ConnectionMenuListener;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Opens the item selected in the owner's comparison list.
        menu.owner.openSelectedItem();
    }
}
