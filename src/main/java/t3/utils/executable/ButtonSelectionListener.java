package t3.utils.executable;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * Property store listener for SWT events triggered by a Button.
 */
class ButtonSelectionListener extends SelectionAdapter {
	final String key;
	final Button button;
	final PropertyStore store;

	/**
	 * Constructor populating the listener with the data it needs
	 */
	ButtonSelectionListener(final PropertyStore store, final String key, final Button button) {
		super();
		this.store = store;
		this.key = key;
		this.button = button;
	}

	/**
	 * Trigger a store, passing along a boolean indicating whether the button has been selected.
	 *
	 * @param e
	 */
	public void widgetSelected(final SelectionEvent e) {
		// The boolean is stored as text through the object overload of setProperty, and read back
		// by getBoolean.
		store.setProperty(key, button.getSelection());
	}

}
