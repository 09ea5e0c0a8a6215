package app.utils.connman;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.dnd.TextTransfer;

/**
 * Responsible for setting data being dragged within the connection table.
 */
class ConnectionDragSourceListener extends DragSourceAdapter {

	final ConnectionManagerWindow owner;

	ConnectionDragSourceListener(ConnectionManagerWindow owner) {
		this.owner = owner;
	}

	@Override
	public void dragSetData(DragSourceEvent event) {
		// set the data in the event...as a connID. No more than one selection is
		// allowed.
		
		IStructuredSelection s = (IStructuredSelection) owner.connectionViewer.getSelection();
		// Multi-row drags carry no data, so the drop side receives nothing to parse.
		if (s.size() != 1) {
			return;                            
		}

		Connection2 sel = (Connection2) s.getFirstElement();

		// notice that we can only write data of one type (the first type that we negotiate).
		// this is dictated by active event.data field.
		if (TextTransfer.getInstance().isSupportedType(event.dataType)) {
			// The id is sent as text, and ConnectionDropListener parses it back with
			// UUID.fromString.
			event.data = sel.getId().toString();
		}
	}
}
