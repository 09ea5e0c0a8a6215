/*
 * Context-menu handler that forwards its captured tree and viewer to ExportDialog.removeDatabase,
 * which detaches the selected database node and drops it from the owned set.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;

class RemoveDatabaseListener extends SelectionAdapter
{
	final Tree tree;
	final TreeViewer viewer;
	final ExportDialog owner;
	
	RemoveDatabaseListener(ExportDialog owner, Tree tree, TreeViewer viewer)
	{
		this.owner = owner;
		this.tree = tree;
		this.viewer = viewer;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.removeDatabase(tree, viewer);
	}
}
