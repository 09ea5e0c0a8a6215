package t3.eldanex.actions.intellishell;

import app.utils.ValueFormatter;
import app.utils.docsview.ArrayDocumentView;
import app.utils.query.ActionHost;
import org.eclipse.swt.widgets.Composite;
import t3.utils.executable.ViewType;

/**
 * Result tab of an array value returned by the shell; the window's menus follow each refresh of its contents.
 */
class DocumentsResultView extends ArrayDocumentView {
	final IntelliShellPanel panel;

	DocumentsResultView(IntelliShellPanel panel, Composite parent, ActionHost host, ViewType viewType, ValueFormatter formatter) {
		super(parent, host, viewType, formatter);
		this.panel = panel;
	}

	@Override
	public void refreshTree() {
		// The tree is rebuilt before the menus are updated, so menu actions see the refreshed
		// contents.
		super.refreshTree();
		panel.host.updateMenus();
	}
}
