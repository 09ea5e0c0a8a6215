package app.utils.query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Enter in the sort box runs the query from the first page.
 */
class SortKeyListener extends KeyAdapter {
	final QueryComposite panel;
	SortKeyListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void keyPressed(KeyEvent event) {
		if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
			panel.runQuery(panel.pageSize, 0);
		}
	}
}
