package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selects the previous tab, before the first one the last.
 */
class PreviousTabListener extends SelectionAdapter {

    final MainMenu mainMenu;

    PreviousTabListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // Offset -1; NextTabListener passes +1 to the same method and context.
        mainMenu.window.selectTab(mainMenu.context, -1);
    }
}
