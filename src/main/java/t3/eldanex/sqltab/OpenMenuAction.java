/*
 * Calls the tab's openScript when the context menu's Open item is chosen, reaching the tab through
 * the menu listener that created this action.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class OpenMenuAction extends SelectionAdapter {

	final EditorMenuListener editorMenu;

	OpenMenuAction(EditorMenuListener pEditorMenu) {
		editorMenu = pEditorMenu;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		editorMenu.tab.openScript();
	}
}
