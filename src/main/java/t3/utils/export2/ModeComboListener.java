/*
 * Copies the combo's selected index into the owning dialog's mode. The index order must match the
 * order in which ExportDialog.addModeCombo adds entries; for example index 3 gives SKIP. An index
 * outside 0 to 5, such as -1 when nothing is selected, leaves the mode unchanged.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

class ModeComboListener extends SelectionAdapter
{
	final Combo combo;
	final ExportDialog owner;
	
	ModeComboListener(ExportDialog owner, Combo combo)
	{
		this.owner = owner;
		this.combo = combo;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		switch (combo.getSelectionIndex())
		{
		case 0:
			owner.mode = InsertionMode.OVERWRITE_EXISTING;
			break;
		case 1:
			owner.mode = InsertionMode.ALWAYS_INSERT_WITH_NEW_ID;
			break;
		case 2:
			owner.mode = InsertionMode.INSERT_WITH_NEW_ID_ON_CLASH;
			break;
		case 3:
			owner.mode = InsertionMode.SKIP;
			break;
		case 4:
			owner.mode = InsertionMode.ABORT;
			break;
		case 5:
			owner.mode = InsertionMode.DROP_EXISTING_COLLECTION;
			break;
		}
	}
}
