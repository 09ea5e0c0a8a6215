package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;

/**
 * Pressing Enter, key code 13 (carriage return), asks the listener to run the query.
 */
class EnterKeyListener extends KeyAdapter {
    final ConditionEditor panel;

    EnterKeyListener(ConditionEditor conditionEditor) {
        this.panel = conditionEditor;
    }

    @Override
    public void keyPressed(KeyEvent event) {
        if (event.keyCode == 13) {
            this.panel.listener.onRunRequested();
        }
    }
}
