package t3.utils.executable;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Modify listener for modify events triggered by a modify event
 * emitted by a Text instance. 
 */
class TextModifyListener implements ModifyListener {
	final String key;
	final Text text;
	final PropertyStore store;
	
	/**
	 * Constructor populating the listener with the data it needs
	 */
	TextModifyListener(
			final PropertyStore store, 
			final String key, 
			final Text text) {
		this.store = store;
		this.key = key;
		this.text = text;		
	}

	/**
	 * Store the current content of the text box in a Property Store.
	 *
	 * @param e
	 */
	@Override
	public void modifyText(final ModifyEvent e) {
		// Fires on every change, including the initial setText in bindText.
		store.setProperty(key, text.getText());
	}
}
