/*
 * Listens to focus on the panel's limitBox; entering the box refreshes the panel's tree before the
 * user edits the limit.
 */
package app.utils.query;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

import t3.utils.fields.FieldUtil;

/**
 * Commits the limit field when it loses focus.
 */
class LimitFocusListener implements FocusListener {
	final QueryComposite panel;
	LimitFocusListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void focusGained(FocusEvent event) {
		panel.refreshTree();
	}
	@Override
	public void focusLost(FocusEvent event) {
		FieldUtil.commit(panel.limitBox, 0);
	}
}
