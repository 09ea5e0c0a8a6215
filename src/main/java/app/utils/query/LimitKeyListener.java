package app.utils.query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

import t3.utils.fields.FieldUtil;

/**
 * Enter in the limit field commits it, then runs from offset 0 with the current page size.
 */
class LimitKeyListener extends KeyAdapter {
	final QueryComposite panel;
	LimitKeyListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void keyPressed(KeyEvent event) {
		// Both main and keypad Enter count.
		if(event.keyCode==SWT.CR || event.keyCode==SWT.KEYPAD_CR) {
			// Committed before runQuery so the run uses the newly typed limit rather than the last
			// committed one.
			FieldUtil.commit(panel.limitBox, 0);
			panel.runQuery(panel.pageSize, 0);
		}
	}
}
