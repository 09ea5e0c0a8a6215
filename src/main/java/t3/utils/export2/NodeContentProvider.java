/*
 * Feeds the import tree viewer. The input is a collection of root nodes, and children, parents and
 * child checks are delegated to each ImportNode.
 */
package t3.utils.export2;

import java.util.Collection;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;

public class NodeContentProvider implements ITreeContentProvider {


	@Override
	public Object[] getElements(Object inputElement) {
		// The cast assumes the viewer input is a Collection of ImportNode; any other input fails
		// with ClassCastException.
		@SuppressWarnings("unchecked")
		Collection<ImportNode> databaseTree = (Collection<ImportNode>) inputElement;
		return databaseTree.toArray();
	}

	@Override
	public Object[] getChildren(Object parentElement) {
		ImportNode item = (ImportNode) parentElement;
		List<? extends ImportNode> children = item.getChildren();
		return children.toArray();
	}

	@Override
	public Object getParent(Object element) {
		ImportNode item = (ImportNode) element;
		return item.getParent();
	}

	@Override
	public boolean hasChildren(Object element) {
		ImportNode item = (ImportNode) element;
		// Collection nodes report no children through the base empty list, so they show no expand
		// arrow.
		return item.hasChildren();
	}
}
