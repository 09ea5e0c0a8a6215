/*
 * On a delete click, disposes the projection row and then reports fieldRemoved, so the listener
 * gets a disposed widget whose controls it can no longer read.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveProjectionFieldListener extends SelectionAdapter {
	
	final ProjectionFieldRowListener listener;
	final ProjectionFieldRow row;
	
	RemoveProjectionFieldListener(ProjectionFieldRow row, ProjectionFieldRowListener listener) {
		this.row = row;
		this.listener = listener;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		row.dispose();
		listener.fieldRemoved(row);
	}
}
