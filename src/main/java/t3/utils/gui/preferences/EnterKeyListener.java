/*
 * Confirms the collection dialog from the keyboard: Return or keypad Enter calls okPressed, and
 * other keys are ignored.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class EnterKeyListener extends KeyAdapter
{
	final CollectionChooserDialog dialog;

	EnterKeyListener(CollectionChooserDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void keyPressed(KeyEvent e) {
		if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
			dialog.okPressed();
		}
	}
}
