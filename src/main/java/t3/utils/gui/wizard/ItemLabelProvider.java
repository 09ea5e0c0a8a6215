/*
 * Label provider for both DualListPage lists: the text is the element's toString, or empty for
 * null, and the image is the owner's defaultImage.
 */
package t3.utils.gui.wizard;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

class ItemLabelProvider extends ColumnLabelProvider {
	final DualListPage owner;

	ItemLabelProvider(DualListPage owner) {
		this.owner = owner;
	}

	@Override
	public String getText(Object element) {
		return (element != null) ? element.toString() : "";
	}

	@Override
	public Image getImage(Object element) {
		return owner.defaultImage();
	}
}
