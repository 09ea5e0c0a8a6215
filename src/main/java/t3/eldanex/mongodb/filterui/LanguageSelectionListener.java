/*
 * Reports a filter change when a text-search language is chosen, so the new $language choice
 * reaches the query.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LanguageSelectionListener extends SelectionAdapter
{
	final ConditionEditor owner;
	
	LanguageSelectionListener(ConditionEditor owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void widgetSelected(SelectionEvent e)
	{
		owner.listener.onFilterChanged();
	}
}
