/*
 * Reports a filter change on each edit of a range's upper-bound text, whose content becomes the
 * second bound.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class UpperBoundModifyListener implements ModifyListener
{
	final ConditionEditor owner;
	
	UpperBoundModifyListener(ConditionEditor owner)
	{
		this.owner = owner;
	}

	public void modifyText(ModifyEvent e)
	{		
		this.owner.listener.onFilterChanged();
	}
}
