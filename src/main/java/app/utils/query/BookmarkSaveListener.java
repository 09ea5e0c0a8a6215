/*
 * Handles the bookmark tool item. A click on its drop-down arrow opens the owner's history menu
 * just below the item. A plain click while no bookmark is current asks for a name and saves a new
 * bookmark.
 */
package app.utils.query;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.InputDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;

class BookmarkSaveListener extends SelectionAdapter {

    final QueryComposite owner;

    BookmarkSaveListener(QueryComposite owner) {
        this.owner = owner;
    }

    @Override public void widgetSelected(SelectionEvent event) {
        if (event.detail == SWT.ARROW) {
            var bounds = owner.bookmarkItem.getBounds();
            // Anchor at the item's bottom-left corner, converted from tool bar coordinates to
            // display coordinates so the menu opens directly under the item.
            var point = new Point(bounds.x, (bounds.y + bounds.height));
            point = owner.historyToolBar.toDisplay(point);
            owner.historyMenu.setLocation(point.x, point.y);
            owner.historyMenu.setVisible(true);
        } else if (owner.currentBookmark == null) {
            var                 bookmark       = owner.createBookmark();
            InputDialog         dialog         = new InputDialog(owner.getShell(), "Bookmark Query", "Enter a name for this bookmark:", "", null);
            if (dialog.open() == Dialog.OK) {
                bookmark.name = dialog.getValue();
                // A null value becomes an empty name; otherwise surrounding whitespace is removed,
                // so "  q1 " is saved as "q1".
                bookmark.name = bookmark.name == null ? "" : bookmark.name.trim();
                QueryBookmark.beginUpdate();
                bookmark.save();
                QueryBookmark.endUpdate();
                // Reached only when the dialog was confirmed; cancelling leaves the owner and its
                // bookmark button unchanged.
                owner.updateBookmarkButton(bookmark);
            }
        }
    }

}
