/*
 * Key handling for the query box. Enter, from either the main or the keypad Enter key, calls
 * runQuery with the owner's pageSize and 0. Down opens the history search seeded with the box's
 * current text.
 */
package app.utils.query;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class QueryKeyListener extends KeyAdapter {

    final QueryComposite owner;

    QueryKeyListener(QueryComposite owner) {
        this.owner = owner;
    }

    @Override public void keyPressed(KeyEvent e) {
        if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR) {
            owner.runQuery(owner.pageSize, 0);
        } else if (e.keyCode == SWT.ARROW_DOWN) {
            owner.showHistory(owner.queryBox.getText());
        }
    }
}
