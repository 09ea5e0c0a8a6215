/*
 * Context-menu handler that runs newCollection on the tree and viewer captured at construction,
 * not on the dialog's current fields. ExportDialog.populateContextMenu creates a new one each time
 * it rebuilds the menu.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;

class NewCollectionListener extends SelectionAdapter
{
	final Tree tree;
	final TreeViewer viewer;
	final ExportDialog owner;
	
	NewCollectionListener(ExportDialog owner, Tree tree, TreeViewer viewer)
	{
		this.owner = owner;
		this.tree = tree;
		this.viewer = viewer;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.newCollection(tree, viewer);
	}
}
