/*
 * Adapts a Runnable to an SWT selection listener. A normal selection runs the action, while
 * default selection keeps SelectionAdapter's empty handling.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RunnableSelectionListener extends SelectionAdapter {
	final Runnable action;

	RunnableSelectionListener(Runnable action) {
		this.action = action;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		action.run();
	}
}
