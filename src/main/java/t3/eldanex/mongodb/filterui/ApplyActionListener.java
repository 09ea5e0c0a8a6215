/*
 * Button selection handler that reports its condition editor to the stored listener through
 * onNodeRemoved.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ApplyActionListener extends SelectionAdapter {
    final QueryNodeListener action;
    final ConditionEditor panel;

    ApplyActionListener(ConditionEditor conditionEditor, QueryNodeListener queryNodeListener) {
        this.panel = conditionEditor;
        this.action = queryNodeListener;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        this.action.onNodeRemoved(this.panel);
    }
}
