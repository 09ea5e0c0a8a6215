/*
 * Opens the bookmark manager dialog from the history menu and, when it closes with OK and a
 * bookmark selected, applies and runs that bookmark the same way a direct menu pick does.
 */
package app.utils.query;

import org.eclipse.jface.window.Window;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BookmarkManagerListener extends SelectionAdapter {
	final BookmarkMenuListener menuListener;
	
	BookmarkManagerListener(BookmarkMenuListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		QueryBookmark.reload();
		BookmarkDialog dialog = new BookmarkDialog(menuListener.panel.getShell());
		if (dialog.open() == Window.OK) {
			QueryBookmark bookmark = dialog.getSelectedBookmark();

			// Cancel, or OK without a selection, leaves the panel untouched.
			if (bookmark != null) {
				menuListener.panel.queryBox.setFocus();
				menuListener.panel.setBookmark(bookmark);
				menuListener.panel.updateBookmarkButton(bookmark);
				menuListener.panel.runQuery(menuListener.panel.pageSize, 0);
			}
		}
	}
}
