/*
 * Key handler that requests a query run through the condition editor's own listener field.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Pressing Enter asks the listener to run the query.
 */
class EnterKeyListener extends KeyAdapter {
    final ConditionEditor panel;

    EnterKeyListener(ConditionEditor conditionEditor) {
        this.panel = conditionEditor;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        // Only keyCode is checked, so Enter pressed together with modifier keys also triggers a
        // run.
        if (event.keyCode == SWT.CR) {
            this.panel.listener.onRunRequested();
        }
    }
}
