package app.utils.query;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

/**
 * An edited projection no longer matches the current bookmark.
 */
class ProjectionTextListener implements ModifyListener {
	final QueryComposite panel;
	ProjectionTextListener(QueryComposite panel) {
		this.panel = panel;
	}

	@Override
	public void modifyText(ModifyEvent event) {
		// Fires on every change, including ones made by setText, and passes null as the bookmark.
		panel.updateBookmarkButton(null);
	}
}
