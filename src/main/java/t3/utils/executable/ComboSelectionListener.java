package t3.utils.executable;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Combo;

/**
 * Property store listener for SWT events triggered by a Combo.
 */
class ComboSelectionListener extends SelectionAdapter {
	final String key;
	final Combo combo;
	final PropertyStore store;
	
	/**
	 * Create a new selection listener for the given combo and the
	 * property store provided.
	 */
	ComboSelectionListener(
			final PropertyStore store, 
			final String key, 
			final Combo combo) {
		super();
		this.store = store;
		this.key = key;
		this.combo = combo;
		
	}

	/**
	 * Store a value corresponding to a selection from a combo box in
	 * a Property Store.
	 *
	 * @param e
	 */
	public void widgetSelected(final SelectionEvent e) {
		// Stores the index, not the item text, so changing the item order changes what a saved
		// value means; no selection stores -1.
		store.setProperty(key, combo.getSelectionIndex());
	}
}
