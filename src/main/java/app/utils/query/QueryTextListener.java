/*
 * On every edit of the query box, copies its text into queryJson, clears queryJsonEdited and
 * updates the bookmark button with no bookmark.
 */
package app.utils.query;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class QueryTextListener implements ModifyListener {

    final QueryComposite owner;

    QueryTextListener(QueryComposite owner) {
        this.owner = owner;
    }

    @Override public void modifyText(ModifyEvent e) {
        owner.queryJson = owner.queryBox.getText();
        owner.queryJsonEdited = false;
        owner.updateBookmarkButton(null);
    }

}
