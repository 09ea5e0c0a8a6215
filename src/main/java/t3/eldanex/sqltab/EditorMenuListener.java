/*
 * Fills the SQL editor's context menu, each time it is shown, with execute, open, save and save-as
 * items. Each item gets a selection action that holds this listener, and that action reaches the
 * query tab through the tab field to run the statement at the caret or to open or save the script.
 * The menu itself comes from the editor, and this listener only adds to it.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;

/**
* The context menu for the editor.
*/
class EditorMenuListener extends MenuAdapter {

    final Menu menu;
	final QueryTab tab;

    EditorMenuListener(QueryTab pTab, Menu pMenu) {
		 tab = pTab;
		 menu = pMenu;
	 }
	 
	@Override
	public void menuShown(MenuEvent e) {
		
		// A leading separator is added only when the menu already holds items, so the SQL items
		// sit apart from the editor's own items and an empty menu does not start with a divider.
		if (menu.getItems().length > 0) {
			// Separator
			new MenuItem(menu, SWT.SEPARATOR);
		}
		
		AcceleratorMenuItem executeMenuItem = new AcceleratorMenuItem(menu, SWT.NONE);
		executeMenuItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute_cursor.png"));
		executeMenuItem.setText("&Execute SQL Statement at Cursor");
		// F5 is also a key the tab's verify-key listener handles in the editor, so the accelerator
		// shown here matches the keyboard path.
		executeMenuItem.setAccelerator(SWT.F5);
		executeMenuItem.setEnabled(true);
		executeMenuItem.addSelectionListener(new ExecuteMenuAction(this));

		new MenuItem(menu, SWT.SEPARATOR);


		AcceleratorMenuItem openMenuItem = new AcceleratorMenuItem(menu, SWT.NONE);
		openMenuItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
		openMenuItem.setText("&Open SQL Query");
		openMenuItem.setShortcut(SWT.MOD1 + 'O', true);
		openMenuItem.setEnabled(true);
		openMenuItem.addSelectionListener(new OpenMenuAction(this));

		AcceleratorMenuItem saveMenuItem = new AcceleratorMenuItem(menu, SWT.NONE);
		saveMenuItem.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
		saveMenuItem.setText("&Save SQL Query");
		saveMenuItem.setShortcut(SWT.MOD1 + 'S', true);
		saveMenuItem.setEnabled(true);
		saveMenuItem.addSelectionListener(new SaveMenuAction(this));

		AcceleratorMenuItem saveAsMenuItem = new AcceleratorMenuItem(menu, SWT.NONE);
		saveAsMenuItem.reserveImageSpace();
		saveAsMenuItem.setText("Save SQL Query &As...");
		saveAsMenuItem.setShortcut(SWT.MOD1 + SWT.SHIFT + 'S', true);
		saveAsMenuItem.setEnabled(true);
		saveAsMenuItem.addSelectionListener(new SaveAsMenuAction(this));
	}

}
