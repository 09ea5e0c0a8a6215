/*
 * Calls the tab's save-as routine when the context menu's Save As item is chosen, reaching the tab
 * through the menu listener.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveAsMenuAction extends SelectionAdapter {
	final EditorMenuListener editorMenu;
	SaveAsMenuAction(EditorMenuListener pEditorMenu) {
		editorMenu = pEditorMenu;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		editorMenu.tab.saveScriptAs();
	}
}
