package t3.eldanex.actions.intellishell;

import app.utils.query.ActionHost;
import com.mongodb.Cursor;
import org.eclipse.swt.custom.CTabItem;
import org.eclipse.swt.widgets.Composite;
import t3.utils.docsview.livecursor.LiveCursorView;
import t3.utils.executable.ViewType;

/**
 * Result tab of a live cursor returned by the shell, held in its own tab item; the window's menus follow each refresh of its contents.
 */
class LiveCursorResultView extends LiveCursorView {
	final IntelliShellPanel panel;
	/**
	 * This is the tab that holds the view; it is checked before the menus are touched.
	 */
	final CTabItem tab;

	LiveCursorResultView(IntelliShellPanel panel, Composite parent, Cursor cursor, ActionHost host, ViewType viewType, CTabItem tab) {
		super(parent, cursor, host, viewType);
		this.panel = panel;
		this.tab = tab;
	}

	@Override
	public void refreshTree() {
		super.refreshTree();
		// The cursor can refresh after its tab was closed, and the menus are left alone then.
		if (!tab.isDisposed()) {
			panel.host.updateMenus();
		}
	}
}
