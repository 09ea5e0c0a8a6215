/*
 * Adapts a Runnable to an SWT selection listener, so each button selection runs the given action;
 * the preview's previous and next buttons use it.
 */
package t3.utils.importwizard.pages;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class RunnableSelectionListener extends SelectionAdapter {
    final Runnable action;

    RunnableSelectionListener(Runnable action) {
        this.action = action;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        action.run();
    }
}
