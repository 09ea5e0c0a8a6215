/*
 * Labels the first tree column with a database or collection icon, chosen by whether the node is a
 * root, and with the node's original name.
 */
package t3.utils.export2;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

import app.utils.gui.ImageLoader;

public class NodeImageLabelProvider extends ColumnLabelProvider {

	@Override
	public Image getImage(Object element) {
		ImportNode node = (ImportNode) element;
		return node.isRoot() ? ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png") : ImageLoader.getImage("/t3/utils/fc/connection/16x16/collection.png");
	}

	@Override
	public String getText(Object element) {
		ImportNode node = (ImportNode) element;
		// The original name is shown here, so the source stays recognisable after the user renames
		// the node.
		return node.getOriginalName();
	}
}
