/*
 * Toolbar handler that calls ExportDialog.renameCollection with the dialog's tree and viewer as
 * they stand when the item is clicked.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RenameButtonListener extends SelectionAdapter
{
	final ExportDialog owner;
	
	RenameButtonListener(ExportDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.renameCollection(owner.tree, owner.viewer);
	}
}
