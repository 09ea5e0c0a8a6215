/*
 * Configure menu handler. It reaches the tab through the menu listener's owner field and opens the
 * currently selected comparison item.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConfigureMenuListener extends SelectionAdapter {
    final ComparisonMenuListener menu;

    ConfigureMenuListener(ComparisonMenuListener ComparisonMenuListener) {
        super();
        this.menu = ComparisonMenuListener;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        menu.owner.openSelectedItem();
    }
}
