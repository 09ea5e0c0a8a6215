/*
 * Builds the target tree's context menu anew each time it opens, from the first selected element
 * and the pairs in the shared ComparisonSet whose target item holds that element. Two items
 * result: one removes those pairs through the comparison viewer's selection, and one for
 * connecting to a server is enabled only while the controller has a connection manager.
 */
package app.comparison;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.gui.AcceleratorMenuItem;
import t3.view.tree.TreeDiffNode;

/**
 * Rebuilds the target tree's context menu each time it is shown: remove the pairs of the
 * selected collection, or connect the target side to another server.
 */
class TargetMenuListener extends MenuAdapter {
	final ComparisonTab owner;
	final ComparisonSet comparison;
	final ComparisonService controller;

	TargetMenuListener(ComparisonTab ComparisonTab, ComparisonSet comparison, ComparisonService controller) {
		owner = ComparisonTab;
		this.comparison = comparison;
		this.controller = controller;
	}

	@Override
	public void menuShown(MenuEvent event) {
		// Items from the previous showing are disposed first; without this each opening would
		// append two more items.
		for (MenuItem menuItem : owner.targetMenu.getItems()) {
			menuItem.dispose();
		}
		final List<TreeDiffNode> pairs = new ArrayList<>();
		Object selected = ((IStructuredSelection) owner.targetTree.getSelection()).getFirstElement();
		// Every matching pair is collected, not only the first; an empty selection leaves the list
		// empty and the remove item disabled.
		for (TreeDiffNode node : comparison.getComparisons()) {
			if (selected != null && node.getTargetItem() != null && !node.getTargetItem().isDisposed()
					&& selected.equals(node.getTargetItem().getData())) {
				pairs.add(node);
			}
		}
		MenuItem removeItem = new AcceleratorMenuItem(owner.targetMenu, SWT.NONE);
		removeItem.setText("&Remove from comparison list");
		removeItem.setEnabled(!pairs.isEmpty());
		removeItem.addListener(SWT.Selection, e -> {
			owner.comparisonViewer.setSelection(new StructuredSelection(pairs));
			owner.removeSelected();
		});
		MenuItem connectItem = new AcceleratorMenuItem(owner.targetMenu, SWT.NONE);
		connectItem.setText("&Connect to server...");
		connectItem.setEnabled(controller.getConnectionManager() != null);
		connectItem.addSelectionListener(new TargetConnectionSelectListener(owner, owner));
	}
}
