/*
 * Adapts a Runnable to an SWT selection listener, running it each time the menu item is selected.
 */
package t3.utils.progress;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MenuSelectionListener extends SelectionAdapter {
    final Runnable action;
    final ProgressTask owner;
    MenuSelectionListener(ProgressTask owner, Runnable action) {
        this.owner = owner;
        this.action = action;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        action.run();
    }
}
