/*
 * Labels the editable name column of the import tree. The text is the current name, a grey
 * foreground can mark nodes whose name is unchanged, and the tooltip tells where the node will be
 * imported.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Color;

import app.utils.gui.ColorUtil;

public class ImportNameLabelProvider extends ColumnLabelProvider {

	private boolean highlightUnchanged = false;
	private final Color unchangedColor = ColorUtil.getColor(200, 200, 200);

	@Override
	public String getText(Object element) {
		ImportNode node = (ImportNode) element;
		return node.getName();
	}

	@Override
	public Color getForeground(Object element) {

		if (highlightUnchanged) {
			ImportNode node = (ImportNode) element;
			if (node.isUnchanged()) {
				return unchangedColor;
			}
		}

		return super.getForeground(element);
	}

	@Override
	public String getToolTipText(Object element) {
		ImportNode node = (ImportNode) element;

		// A node without a parent is described as a database. Otherwise the tooltip names the
		// collection and its parent database, e.g. "'orders' in database 'shop'".
		if (node.getParent() == null) {
			return "This database will be imported as '" + node.getName() + "'\n\nClick to rename";
		}

		return "This collection will be imported as '" + node.getName() + "' in database '" + node.getParent().getName() + "'\n\nClick to rename";
	}
}
