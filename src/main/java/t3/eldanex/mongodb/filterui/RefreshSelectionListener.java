/*
 * Selection handler that reports a filter change through the condition editor's own listener
 * field.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RefreshSelectionListener extends SelectionAdapter {
    final ConditionEditor panel;

    RefreshSelectionListener(ConditionEditor conditionEditor) {
        this.panel = conditionEditor;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.panel.listener.onFilterChanged();
    }
}
