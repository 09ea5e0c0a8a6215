/*
 * Copies one combo's selection into the panel's shared collation document. The label is looked up
 * in the options map; a `BsonNull` value removes the key and any other value stores it. Listeners
 * are then notified. The panel's refreshers also call this directly with a null event.
 */
package t3.eldanex.actions;

import java.util.Map;

import org.bson.BsonNull;
import org.bson.BsonValue;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

class OptionComboListener extends SelectionAdapter {
	final CollationPanel panel;
	final Combo combo;
	final Map options;
	final String optionKey;

	OptionComboListener(CollationPanel panel, Combo combo, Map options, String optionKey) {
		this.panel = panel;
		this.combo = combo;
		this.options = options;
		this.optionKey = optionKey;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		if (!this.combo.isDisposed()) {
			int selectionIndex = this.combo.getSelectionIndex();
			BsonValue value = (BsonValue) this.options.get(this.combo.getItems()[selectionIndex]);
			if (value == null || value instanceof BsonNull) {
				this.panel.collationDocument.remove(this.optionKey);
			} else {
				this.panel.collationDocument.put(this.optionKey, value);
			}

			this.panel.notifyListeners();
		}
	}
}
