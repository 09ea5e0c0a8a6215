/*
 * Calls the tab's saveScript when the context menu's Save item is chosen, reaching the tab through
 * the menu listener.
 */
package t3.eldanex.sqltab;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SaveMenuAction extends SelectionAdapter {

	final EditorMenuListener editorMenu;
	SaveMenuAction(EditorMenuListener editorMenu) {
		this.editorMenu = editorMenu;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		editorMenu.tab.saveScript();
	}
}
