/*
 * Lets the user rename tree nodes in place, then notifies the tree's listeners and refreshes the
 * edited row.
 */
package t3.utils.export2;

import app.utils.TextUtils;
import t3.utils.swt.CellEditingSupport;

public class NameEditingSupport extends CellEditingSupport {

	final NestedFieldTree tree;

	public NameEditingSupport(NestedFieldTree tree) {
		super(tree.viewer);
		this.tree = tree;
	}

	@Override
	protected void setValue(Object element, Object value) {
		// Whitespace is trimmed, so a blank entry such as "  " becomes empty and falls through to
		// the reset branch.
		String newName = TextUtils.asString(value).trim();
		ImportNode node = (ImportNode) element;

		if (!newName.isEmpty()) node.setName(newName);

		// an empty name resets to the original name
		else {
			node.setName(node.getOriginalName());
		}

		tree.listeners.forEach(l -> l.onNodeChanged(node));
		// Passing null properties refreshes every label of the element, not just one column.
		tree.viewer.update(element, null);

	}

	@Override
	protected Object getValue(Object element) {
		return ((ImportNode) element).getName();
	}

}
