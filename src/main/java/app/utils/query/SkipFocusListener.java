/*
 * Listens to focus on the panel's skipBox; entering the box refreshes the panel's tree before the
 * user edits the skip value.
 */
package app.utils.query;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;

import t3.utils.fields.FieldUtil;

/**
 * Commits the skip field when it loses focus.
 */
class SkipFocusListener implements FocusListener {
	final QueryComposite panel;
	SkipFocusListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void focusGained(FocusEvent event) {
		panel.refreshTree();
	}
	@Override
	public void focusLost(FocusEvent event) {
		FieldUtil.commit(panel.skipBox, 0);
	}
}
