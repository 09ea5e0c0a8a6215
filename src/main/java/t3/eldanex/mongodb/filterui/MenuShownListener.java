/*
 * Resets the type menu's check marks each time it opens, selecting the items that match the
 * editor's current value type and clearing the rest.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.document.FieldType;

class MenuShownListener extends MenuAdapter {
    final ConditionEditor panel;

    MenuShownListener(ConditionEditor conditionEditor) {
        this.panel = conditionEditor;
    }

    @Override
    public void menuShown(MenuEvent event) {
        MenuItem[] items = this.panel.typeMenu.getItems();
        for (int i = 0; i < items.length; i++) {
            // The "Number" item is matched to FieldType.NUMBER directly; every other item is
            // matched by comparing its text with valueType.toString().
            if (items[i].getText().equals("Number")
                    && this.panel.valueType == FieldType.NUMBER) {
                items[i].setSelection(true);
            } else if (items[i].getText().equals(this.panel.valueType.toString())) {
                items[i].setSelection(true);
            } else {
                items[i].setSelection(false);
            }
        }
    }
}
