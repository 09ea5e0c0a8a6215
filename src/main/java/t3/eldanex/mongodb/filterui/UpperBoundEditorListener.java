/*
 * Reports a filter change when a dialog-based upper-bound editor of a range changes; unlike
 * CustomEditorListener, it stores nothing.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class UpperBoundEditorListener implements ModifyListener
{
	final ConditionEditor owner;
	
	UpperBoundEditorListener(ConditionEditor owner)
	{
		this.owner = owner;
	}

	public void modifyText(ModifyEvent e)
	{
		this.owner.listener.onFilterChanged();
	}
}
