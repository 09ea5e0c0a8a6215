/*
 * Forwards each selection of an editor's check box to a callback, passing the check box's new
 * checked state.
 */
package app.utils.gui;

import java.util.function.Consumer;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CheckboxSelectionListener extends SelectionAdapter {
	final Consumer callback;
	final CheckboxEditor owner;

	CheckboxSelectionListener(CheckboxEditor owner, Consumer callback) {
		this.owner = owner;
		this.callback = callback;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		callback.accept(owner.checkbox.getSelection());
	}

}
