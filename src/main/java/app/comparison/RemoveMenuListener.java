package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveMenuListener extends SelectionAdapter {
    final ConnectionMenuListener menu;

    RemoveMenuListener(ConnectionMenuListener ConnectionMenuListener) {
        super();
        this.menu = ConnectionMenuListener;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Removes the selected entries of the owner's comparison list.
        menu.owner.removeSelected();
    }
}
