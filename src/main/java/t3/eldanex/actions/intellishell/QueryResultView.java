package t3.eldanex.actions.intellishell;

import app.utils.docsview.DocumentsView;
import app.utils.query.ActionHost;
import org.eclipse.swt.widgets.Composite;
import t3.utils.executable.ViewType;

/**
 * Result tab of a collection query run in IntelliShell; the window's menus follow each refresh of its contents.
 */
class QueryResultView extends DocumentsView {
	final IntelliShellPanel panel;

	QueryResultView(IntelliShellPanel panel, Composite parent, ActionHost host, ViewType viewType) {
		super(parent, host, viewType);
		this.panel = panel;
	}

	@Override
	public void refreshTree() {
		// The menus are updated only after the tree holds the new query results.
		super.refreshTree();
		panel.host.updateMenus();
	}
}
