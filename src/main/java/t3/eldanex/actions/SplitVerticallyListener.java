package t3.eldanex.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * View menu "Split Vertically": puts the side panel of the collection tab below the results.
 */
class SplitVerticallyListener extends SelectionAdapter {
    final MainMenu mainMenu;

    SplitVerticallyListener(MainMenu mainMenu) {
        this.mainMenu = mainMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        // Without a collection tab in the menu's context nothing changes. Only the sash
        // orientation of the tab is set.
        if (panel != null) {
            panel.sashPanel.setOrientation(SWT.VERTICAL);
        }
    }
}
