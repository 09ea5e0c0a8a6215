/*
 * Selection handler that calls onFilterChanged on the listener passed in at construction, not on
 * the editor's own listener field.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConfirmSelectionListener extends SelectionAdapter {
    final QueryNodeListener action;
    final ConditionEditor panel;

    ConfirmSelectionListener(ConditionEditor conditionEditor, QueryNodeListener queryNodeListener) {
        this.panel = conditionEditor;
        this.action = queryNodeListener;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.action.onFilterChanged();
    }
}
