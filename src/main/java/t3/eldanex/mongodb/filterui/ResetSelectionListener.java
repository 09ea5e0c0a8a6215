/*
 * Selection handler that only asks its condition editor to refresh its operator state; no listener
 * is notified here.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ResetSelectionListener extends SelectionAdapter {
    final ConditionEditor panel;

    ResetSelectionListener(ConditionEditor conditionEditor) {
        this.panel = conditionEditor;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.panel.refreshOperatorState();
    }
}
