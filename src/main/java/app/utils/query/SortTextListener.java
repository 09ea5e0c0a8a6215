package app.utils.query;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * An edited sort no longer matches the current bookmark.
 */
class SortTextListener implements ModifyListener {
	final QueryComposite panel;
	SortTextListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void modifyText(ModifyEvent event) {
		panel.updateBookmarkButton(null);
	}
}
