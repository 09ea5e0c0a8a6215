/*
 * Calls the owner's saveScriptAs through the context menu listener; it reads nothing from the
 * menu's stage, so any stage's menu behaves the same.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Saves the owner's aggregate query under a new name.
 */
class SaveQueryAsActionListener extends SelectionAdapter
{

    SaveQueryAsActionListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.saveScriptAs();
    }

    final StageContextMenuListener contextMenu;
}
