package t3.eldanex.actions;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

/**
 * Enables the View menu items that act on the collection tab or on the tabs each time the menu
 * opens, and each time another tab is shown, so that their shortcut keys work.
 */
class ViewMenuListener extends MenuAdapter {
    final MainMenu mainMenu;
    final Menu menu;
    final MenuItem refreshDocumentItem;
    final MenuItem stepIntoColumnItem;
    final MenuItem stepIntoCellItem;
    final MenuItem stepOutItem;

    ViewMenuListener(MainMenu mainMenu, Menu menu, MenuItem refreshDocumentItem, MenuItem stepIntoColumnItem,
            MenuItem stepIntoCellItem, MenuItem stepOutItem) {
        this.mainMenu = mainMenu;
        this.menu = menu;
        this.refreshDocumentItem = refreshDocumentItem;
        this.stepIntoColumnItem = stepIntoColumnItem;
        this.stepIntoCellItem = stepIntoCellItem;
        this.stepOutItem = stepOutItem;
        mainMenu.context.getTabPane().addListener(SWT.Selection, e -> menuShown(null));
    }

    @Override
    public void menuShown(MenuEvent e) {
        QueryResultPanel panel = mainMenu.window.getCollectionTab(mainMenu.context);
        boolean tab = panel != null;
        refreshDocumentItem.setEnabled(tab && panel.hasDocumentSelected());
        stepIntoColumnItem.setEnabled(tab && panel.isTableViewActive());
        stepIntoCellItem.setEnabled(tab && panel.isTableViewActive());
        stepOutItem.setEnabled(tab && panel.isTableViewActive());
        mainMenu.refreshViewItem.setEnabled(tab);
        mainMenu.treeViewItem.setEnabled(tab);
        mainMenu.tableViewItem.setEnabled(tab);
        mainMenu.jsonViewItem.setEnabled(tab);
        mainMenu.treeViewItem.setSelection(tab && panel.isTreeViewActive());
        mainMenu.tableViewItem.setSelection(tab && panel.isTableViewActive());
        mainMenu.jsonViewItem.setSelection(tab && panel.isJsonViewActive());
        mainMenu.splitVerticallyItem.setEnabled(tab);
        mainMenu.splitHorizontallyItem.setEnabled(tab);
        mainMenu.searchQueryHistoryItem.setEnabled(tab);
        int tabs = mainMenu.context.getTabPane().getItemCount();
        mainMenu.nextTabItem.setEnabled(tabs > 1);
        mainMenu.previousTabItem.setEnabled(tabs > 1);
        mainMenu.closeTabItem.setEnabled(tabs > 0);
        mainMenu.closeTabNoPromptItem.setEnabled(tabs > 0);
    }
}
