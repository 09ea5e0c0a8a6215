package t3.eldanex.actions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Selects the next tab, after the last one the first.
 */
class NextTabListener extends SelectionAdapter {

    final MainMenu mainMenu;

    NextTabListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent ev) {
        // Offset +1; PreviousTabListener passes -1 to the same method.
        mainMenu.window.selectTab(mainMenu.context, 1);
    }
}
