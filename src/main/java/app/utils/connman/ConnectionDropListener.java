package app.utils.connman;

import java.util.UUID;

import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.DropTargetEvent;
import org.eclipse.swt.dnd.TransferData;
import org.pmw.tinylog.Logger;

/**
 * This class is responsible for permitting the user to re-order the connections
 * via drag-and-drop.
 * 
 * All of the hardwork is delegated to the connection manager. I just let the
 * UI know when the moves take place.
 */
class ConnectionDropListener extends ViewerDropAdapter {

	/**
	 * Set in drop() before super.drop calls performDrop, because performDrop only receives the
	 * transferred data and not the target.
	 */
	private Connection2 selectedConnection = null;
	private int dropLocation = -1;

	final ConnectionManagerWindow owner;

	ConnectionDropListener(ConnectionManagerWindow owner, Viewer viewer) {
		super(viewer);
		this.owner = owner;
	}

	// ok, normally I woudln't override the base class'es drop() method, 
	// but in this instance the param to the performDrop method isn't
	// the thing we want, so we have to override that as well. :(
	//
	@Override
	public void drop(final DropTargetEvent event) {
		Object target = determineTarget(event);
		selectedConnection = null;
		dropLocation = -1;

		if (target != null) {
			try {
				selectedConnection = (Connection2) target;
				// Computed here for the same reason: performDrop only receives the transferred
				// data.
				dropLocation = determineLocation(event);
			} catch (ClassCastException e) {
				// the part of the table that was dropped onto isn't a Connection2;
				// the exception is ignored.
			}
		}

		super.drop(event);
	}

	@Override
	public boolean performDrop(Object data) {
		// Both fields are reset in drop() for each drop and are not reset here.
		if (selectedConnection != null && data != null && data instanceof String) {
			if (dropLocation == LOCATION_NONE) {
				return false;
			}
			
			UUID id = null;

			try {
				id = UUID.fromString(data.toString());
			} catch (IllegalArgumentException e) {
				Logger.error(e);
				return false;
			}

			// A drop onto a row counts as placing the dragged connection after it; a drop before
			// the row places it before.
			owner.getConnectionManager().moveConnection(selectedConnection, id, dropLocation == LOCATION_AFTER || dropLocation == LOCATION_ON);
			return true;

		} else {
			return false;
		}
	}

	@Override
	public boolean validateDrop(Object target, int operation, TransferData transferType) {
		// Any non-null target is accepted; the transfer type is checked later, in performDrop.
		return target != null;
	}
}
