/*
 * Calls the owner's saveScript through the context menu listener; it reads nothing from the menu's
 * stage, so any stage's menu saves the same query.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Saves the owner's aggregate query.
 */
class SaveQueryActionListener extends SelectionAdapter
{

    SaveQueryActionListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.saveScript();
    }

    final StageContextMenuListener contextMenu;
}
