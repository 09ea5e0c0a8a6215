/*
 * Relays each change to a projection row's name text to the row listener as fieldChanged, passing
 * the row rather than the new text.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class ProjectionFieldTextListener implements ModifyListener {
	
	final ProjectionFieldRowListener listener;
	final ProjectionFieldRow row;
	
	ProjectionFieldTextListener(ProjectionFieldRow row, ProjectionFieldRowListener listener) {
		this.row = row;
		this.listener = listener;
	}

	@Override
	public void modifyText(ModifyEvent e) {
		listener.fieldChanged(row);
	}
}
