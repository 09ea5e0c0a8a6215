/*
 * After an operator is chosen, shows the value type menu unless the operator is one of nine listed
 * names.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OperatorSelectListener extends SelectionAdapter {
    final ConditionEditor panel;

    OperatorSelectListener(ConditionEditor conditionEditor) {
        this.panel = conditionEditor;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        String text = this.panel.operatorCombo.getText();
        // Matching is exact and case-sensitive on the combo text, including the spaces and the
        // parentheses of "(custom)".
        if (text.equals("nin") || text.equals("in") || text.equals("all") || text
                .equals("exists") || text.equals("contains") || text.equals("starts with") || text
                .equals("ends with") || text.equals("(custom)") || text.equals("text search")) {
            return;
        }
        this.panel.typeMenu.setVisible(true);
    }
}
