/*
 * Context-menu handler for Rename Collection: it hands its captured tree and viewer to
 * ExportDialog.renameCollection, which prompts with the current name and renames the selected
 * collection node in place.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Tree;

class RenameCollectionListener extends SelectionAdapter
{
	final Tree tree;
	final TreeViewer viewer;
	final ExportDialog owner;
	
	RenameCollectionListener(ExportDialog owner, Tree tree, TreeViewer viewer)
	{
		this.owner = owner;
		this.tree = tree;
		this.viewer = viewer;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.renameCollection(tree, viewer);
	}
}
