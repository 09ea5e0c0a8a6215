/*
 * Reports a change of a projection row's include/exclude combo to the row listener, adding whether
 * the new mode is allowed.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ProjectionFieldComboListener extends SelectionAdapter {
	
	final ProjectionFieldRowListener listener;
	final ProjectionFieldRow row;
	
	ProjectionFieldComboListener(ProjectionFieldRow row, ProjectionFieldRowListener listener) {
		this.row = row;
		this.listener = listener;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		boolean include = row.includeCombo.getSelectionIndex() == 0;
		// Index 0 is include; only an exclude on a name that trims to _id is reported as not
		// allowed, and every other case is allowed.
		boolean allowed = include || !row.nameText.getText().trim().equals("_id");
		
		listener.fieldModeChanged(row, include, allowed);
	}
}
