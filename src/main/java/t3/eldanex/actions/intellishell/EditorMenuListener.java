/*
 * Builds the editor's extra context menu items again on every showing. It reads the panel's
 * executing flag and text selection at that moment, so enablement matches the current state. Each
 * item passes its selection to a listener that calls back into the panel. The run items go to the
 * run listeners, the comment item calls toggleLineComment, and the file items go to the open, save
 * and save-as listeners.
 */
package t3.eldanex.actions.intellishell;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuAdapter;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;

import app.utils.gui.AcceleratorMenuItem;
import app.utils.gui.ImageLoader;

/**
 * Adds the run, comment and script file actions to the editor's context menu each time it is
 * shown, after the editor's own items.
 */
class EditorMenuListener extends MenuAdapter {
	final IntelliShellPanel panel;
	final Menu menu;

	EditorMenuListener(IntelliShellPanel panel, Menu menu) {
		this.panel = panel;
		this.menu = menu;
	}

	@Override
	public void menuShown(MenuEvent e) {
		// A separator goes in only when the editor has already put items in the menu, so the menu
		// never starts with one.
		if (menu.getItems().length > 0) {
			new MenuItem(menu, SWT.SEPARATOR);
		}

		AcceleratorMenuItem runScript = new AcceleratorMenuItem(menu, SWT.NONE);
		runScript.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute.png"));
		runScript.setText("&Execute Entire Script");
		runScript.setAccelerator(SWT.F5);
		// Enablement is fixed when the menu is shown; while panel.executing is true, all three run
		// items are greyed out until the menu is opened again.
		runScript.setEnabled(!panel.executing);
		runScript.addSelectionListener(new RunScriptListener(panel));

		AcceleratorMenuItem runCursor = new AcceleratorMenuItem(menu, SWT.NONE);
		runCursor.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute_cursor.png"));
		runCursor.setText("Execute Statement at &Cursor");
		runCursor.setAccelerator(SWT.F6);
		runCursor.setEnabled(!panel.executing);
		runCursor.addSelectionListener(new RunCursorListener(panel));

		AcceleratorMenuItem runSelection = new AcceleratorMenuItem(menu, SWT.NONE);
		runSelection.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/execute_selection_gt.png"));
		runSelection.setText("Execute &Selection");
		runSelection.setAccelerator(SWT.F9);
		// Running the selection also needs selected text, so with nothing selected this item stays
		// disabled even when no run is in progress.
		runSelection.setEnabled(!panel.executing && panel.isTextSelected());
		runSelection.addSelectionListener(new RunSelectionListener(panel));

		new MenuItem(menu, SWT.SEPARATOR);

		AcceleratorMenuItem comment = new AcceleratorMenuItem(menu, SWT.NONE);
		comment.reserveImageSpace();
		comment.setText("Toggle &Line Comment");
		comment.setShortcut(SWT.MOD1 + '/', true);
		// The comment toggle has no enablement check, so it can be used during a run as well.
		comment.addSelectionListener(SelectionListener.widgetSelectedAdapter(event -> panel.toggleLineComment()));

		new MenuItem(menu, SWT.SEPARATOR);

		AcceleratorMenuItem open = new AcceleratorMenuItem(menu, SWT.NONE);
		open.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/open.png"));
		open.setText("&Open Script");
		open.setShortcut(SWT.MOD1 + 'O', true);
		open.addSelectionListener(new OpenScriptListener(panel));

		AcceleratorMenuItem save = new AcceleratorMenuItem(menu, SWT.NONE);
		save.setImage(ImageLoader.getImage("/t3/utils/fc/16x16/save.png"));
		save.setText("&Save Script");
		save.setShortcut(SWT.MOD1 + 'S', true);
		save.addSelectionListener(new SaveScriptListener(panel));

		AcceleratorMenuItem saveAs = new AcceleratorMenuItem(menu, SWT.NONE);
		saveAs.reserveImageSpace();
		saveAs.setText("Save Script &As...");
		saveAs.setShortcut(SWT.MOD1 + SWT.SHIFT + 'S', true);
		saveAs.addSelectionListener(new SaveScriptAsListener(panel));
	}
}
