/*
 * Loads one bookmark from the history menu into the query panel and runs it at once from offset 0
 * with the panel's page size, reaching the panel through the menu listener that created this item.
 */
package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class BookmarkItemListener extends SelectionAdapter {
	final BookmarkMenuListener menuListener;
	final QueryBookmark bookmark;
	BookmarkItemListener(BookmarkMenuListener menuListener, QueryBookmark bookmark) {
		this.menuListener = menuListener;
		this.bookmark = bookmark;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		menuListener.panel.queryBox.setFocus();
		menuListener.panel.setBookmark(bookmark);
		menuListener.panel.updateBookmarkButton(bookmark);
		menuListener.panel.runQuery(menuListener.panel.pageSize, 0);
	}
}
