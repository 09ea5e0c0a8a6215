/*
 * Button handler that asks the owning view's host to connect with the view's connection, database
 * and collection, all read at click time.
 */
package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConnectListener2 extends SelectionAdapter {
    ConnectListener2(EmptyView owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionevent) {
        owner.host.connect(owner.connection, owner.database, owner.collection);
    }

    final EmptyView owner;
}
