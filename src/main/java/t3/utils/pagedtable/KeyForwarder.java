/*
 * Sends every key press on the table to each TableListener. Left and right arrows also fire
 * selectionChanged, because they can move the focused cell to another column, which getSelection
 * reports, without changing the selected rows.
 */
package t3.utils.pagedtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

class KeyForwarder extends KeyAdapter {
    final SwtTableView owner;

    KeyForwarder(SwtTableView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void keyPressed(KeyEvent e) {
        owner.listeners.forEach(l -> l.keyPressed(e));

        if (e.keyCode == SWT.ARROW_LEFT || e.keyCode == SWT.ARROW_RIGHT) {
            owner.listeners.forEach(TableListener::selectionChanged);
        }
    }
}
