/*
 * Gives each table row its text by passing the element's toString through Escaping.ESCAPER, and
 * shows an empty string for a null element.
 */
package t3.utils.gui.preferences;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import t3.utils.json.Escaping;

class CollectionLabelProvider extends ColumnLabelProvider
{
	final CollectionChooserDialog dialog;

	CollectionLabelProvider(CollectionChooserDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public String getText(Object element) {
		if (element == null) {
			return "";
		}
		String name = element.toString();
		return Escaping.ESCAPER.escape(name);
	}
}
