package app.utils.query;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Focuses the query text, loads the bookmark into the panel, then opens it.
 */
class BookmarkItemListener extends SelectionAdapter {
	final BookmarkMenuListener menuListener;
	final QueryBookmark bookmark;
	BookmarkItemListener(BookmarkMenuListener menuListener, QueryBookmark bookmark) {
		this.menuListener = menuListener;
		this.bookmark = bookmark;
	}
	
	@Override
	public void widgetSelected(SelectionEvent event) {
		menuListener.panel.queryText.setFocus();
		menuListener.panel.loadBookmark(bookmark);
		QueryComposite.openBookmark(menuListener.panel, bookmark);
	}
}
