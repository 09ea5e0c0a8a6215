/*
 * Handler for "Remove from comparison list". It reaches the tab through the menu listener's owner
 * field and removes the selected items.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RemoveMenuListener extends SelectionAdapter {
    final ComparisonMenuListener menu;

    RemoveMenuListener(ComparisonMenuListener ComparisonMenuListener) {
        super();
        this.menu = ComparisonMenuListener;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        menu.owner.removeSelected();
    }
}
