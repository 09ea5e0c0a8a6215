/*
 * Context-menu handler for Remove Collection: it passes the tree and viewer captured at
 * construction to ExportDialog.removeCollection. The menu adds it only for collections the dialog
 * itself created.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;

class RemoveCollectionListener extends SelectionAdapter
{
	final Tree tree;
	final TreeViewer viewer;
	final ExportDialog owner;
	
	RemoveCollectionListener(ExportDialog owner, Tree tree, TreeViewer viewer)
	{
		this.owner = owner;
		this.tree = tree;
		this.viewer = viewer;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.removeCollection(tree, viewer);
	}
}
