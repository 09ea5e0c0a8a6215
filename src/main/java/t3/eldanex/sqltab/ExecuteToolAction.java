/*
 * Runs the owning query tab's query each time the control this listener is attached to is
 * selected.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

	class ExecuteToolAction extends SelectionAdapter {
		final QueryTab owner;
		ExecuteToolAction( QueryTab owner ){
			this.owner = owner;
		}

		@Override
		public void widgetSelected( SelectionEvent e ) {
			owner.executeQuery();
		}
	}
