/*
 * On Return or keypad Enter, parses the page size again and reloads documents at the current page
 * offset with that size; other keys do nothing.
 */
package app.docs.diffview;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

// 输入监听
class EnterKeyListener
    extends KeyAdapter {

    final SyncViewContainer owner;

    EnterKeyListener(SyncViewContainer owner) {
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.keyCode == SWT.CR || event.keyCode == SWT.KEYPAD_CR) {
            this.owner.pageSize = this.owner.parsePageSize();
            this.owner.loadDocuments(this.owner.pageOffset, this.owner.pageSize);
        }
    }
}
