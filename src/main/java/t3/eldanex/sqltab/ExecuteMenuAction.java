/*
 * Runs the SQL statement at the editor caret when the context menu's execute item is chosen,
 * reaching the tab through the menu listener.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ExecuteMenuAction extends SelectionAdapter {

	final EditorMenuListener editorMenu;

	ExecuteMenuAction(EditorMenuListener pEditorMenu) {
		editorMenu = pEditorMenu;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		editorMenu.tab.executeQuery();
	}
}
