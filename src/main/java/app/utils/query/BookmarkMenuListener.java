/*
 * Rebuilds the panel's history menu each time it opens: a Bookmark Manager entry, then a separator
 * and one item per bookmark when any bookmarks exist.
 */
package app.utils.query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.MenuItem;

class BookmarkMenuListener extends MenuAdapter {
	final QueryComposite panel;
	BookmarkMenuListener(QueryComposite panel) {
		this.panel = panel;
	}
	
	@Override
	public void menuShown(MenuEvent event) {
		//Remove all past MenuItems, and readd them.
		MenuItem[] oldItems = panel.historyMenu.getItems();
		// Without disposing, items from earlier showings would pile up, since every showing adds a
		// full new set.
		for(MenuItem i : oldItems) {
			i.dispose();
		}

		MenuItem m = new MenuItem(panel.historyMenu, SWT.NONE);
		m.setText("&Bookmark Manager...");
		m.addSelectionListener(new BookmarkManagerListener(this));

		if(QueryBookmark.getAll().size() > 0) {
			new MenuItem(panel.historyMenu, SWT.SEPARATOR);
		}

		QueryBookmark.getAll().forEach(item -> {
			MenuItem i = new MenuItem(panel.historyMenu, SWT.NONE);
			i.setText(item.toString());
			i.addSelectionListener(new BookmarkItemListener(this, item));
		});
	}
}
