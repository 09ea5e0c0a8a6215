/*
 * Asks the owner's listener to run the query when Enter is pressed in the text-search box; other
 * keys are ignored.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class TextSearchKeyListener extends KeyAdapter
{
	final ConditionEditor owner;
	
	TextSearchKeyListener(ConditionEditor owner)
	{
		this.owner = owner;
	}
	
	@Override
	public void keyPressed(KeyEvent e)
	{
		if (e.keyCode == SWT.CR)
		{
			owner.listener.onRunRequested();
		}
	}

}
