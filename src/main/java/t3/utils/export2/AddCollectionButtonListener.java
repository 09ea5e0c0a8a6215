/*
 * Toolbar handler that runs ExportDialog.newCollection on the dialog's current tree and viewer
 * when the Add Collection item is clicked.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddCollectionButtonListener extends SelectionAdapter
{
	final ExportDialog owner;
	
	AddCollectionButtonListener(ExportDialog owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.newCollection(owner.tree, owner.viewer);
	}
}
