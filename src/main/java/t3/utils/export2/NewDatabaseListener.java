/*
 * Context-menu handler for New Database: it forwards the tree and viewer it was built with to
 * ExportDialog.newDatabase, which prompts for a name and adds the node.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;

class NewDatabaseListener extends SelectionAdapter
{
	final Tree tree;
	final TreeViewer viewer;
	final ExportDialog owner;
	
	NewDatabaseListener(ExportDialog owner, Tree tree, TreeViewer viewer)
	{
		this.owner = owner;
		this.tree = tree;
		this.viewer = viewer;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.newDatabase(tree, viewer);
	}
}
