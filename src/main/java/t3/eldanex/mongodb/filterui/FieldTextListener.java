package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * Listener on the text field containing the name of the column / property to query.
 *
 */
class FieldTextListener implements ModifyListener
{
	final QueryNodeListener controller;
	final ConditionEditor owner;
	
	FieldTextListener(ConditionEditor owner, QueryNodeListener controller)
	{
		this.owner = owner;
		this.controller = controller;
	}
	
	public void modifyText(ModifyEvent e)
	{
		this.controller.onFilterChanged();
	}
}
