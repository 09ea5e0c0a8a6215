/*
 * Selection listener that asks the owning dialog's connection manager to choose a connection. A
 * chosen connection is stored among the dialog's open connections and added to its viewer; a null
 * result changes nothing.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.connman.Connection3;

class ConnectionSelectionAdapter extends SelectionAdapter {
    ConnectionSelectionAdapter(ExportDialog owner) {
        this.owner = owner;
    }
    
    final ExportDialog owner;
    
    public void widgetSelected(SelectionEvent e) {
        Connection3 jc = (Connection3) owner.connectionManager.chooseConnection(owner.getShell());
        if (jc != null){
            owner.openConnections.add(jc);
            owner.addConnection(owner.viewer, jc);
        }
    }    
    
}
