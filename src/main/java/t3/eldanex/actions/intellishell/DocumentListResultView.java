package t3.eldanex.actions.intellishell;

import app.utils.docsview.DocumentListView;
import app.utils.query.ActionHost;
import org.eclipse.swt.widgets.Composite;
import t3.utils.executable.ViewType;

/**
 * Result tab of a static document list returned by the shell; the window's menus follow each refresh of its contents.
 */
class DocumentListResultView extends DocumentListView {
	final IntelliShellPanel panel;

	DocumentListResultView(IntelliShellPanel panel, Composite parent, ActionHost host, ViewType viewType, boolean navigation) {
		super(parent, host, viewType, navigation);
		this.panel = panel;
	}

	@Override
	public void refreshTree() {
		// The tree is rebuilt first, so the menus are updated against the new contents.
		super.refreshTree();
		panel.host.updateMenus();
	}
}
