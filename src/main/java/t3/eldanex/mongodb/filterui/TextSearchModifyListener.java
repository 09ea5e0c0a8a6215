/*
 * Reports a filter change on every edit of the text-search box, whose text becomes the $search
 * string.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class TextSearchModifyListener implements ModifyListener
{
	final ConditionEditor owner;
	
	TextSearchModifyListener(ConditionEditor owner)
	{
		this.owner = owner;
	}

	public void modifyText(ModifyEvent e)
	{		
		this.owner.listener.onFilterChanged();
	}
}
