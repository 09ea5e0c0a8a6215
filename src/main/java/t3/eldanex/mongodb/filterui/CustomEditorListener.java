/*
 * Keeps the condition's field value in step with a dialog-based value editor. On each change it
 * stores the editor's current value into the owner's field copy, then reports a filter change.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

import t3.utils.docsview.fieldwidgets.DialogFieldComposite;

/**
 * Listener for the dialog-based value editors, signals value changes.
 *
 */
class CustomEditorListener implements ModifyListener
{
	final DialogFieldComposite valueEditor;
	final ConditionEditor owner;
	
	CustomEditorListener(ConditionEditor owner, DialogFieldComposite valueEditor)
	{
		this.owner = owner;
		this.valueEditor = valueEditor;
	}
	
	public void modifyText(ModifyEvent e)
	{
		owner.currentField.setValue(valueEditor.getCurrentValue());
		owner.listener.onFilterChanged();
	}
}
