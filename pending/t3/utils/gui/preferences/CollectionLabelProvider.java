package t3.utils.gui.preferences;

import app.utils.docsview.CellLabelProvider;
import t3.utils.json.Escaping;

class CollectionLabelProvider extends CellLabelProvider
{
	final CollectionChooserDialog dialog;

	CollectionLabelProvider(CollectionChooserDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public String getText(Object element) {
		// A null element is shown as an empty cell. Escaping changes only the displayed text, not
		// the item's data.
		if (element == null) {
			return "";
		}
		String name = element.toString();
		return Escaping.ESCAPER.escape(name);
	}
}
