/*
 * Calls the owner's openScript, reached through the context menu listener. It reads nothing from
 * the menu's stage, so it behaves the same whichever stage the menu was built for.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens an aggregate query file into the owner.
 */
class OpenQueryActionListener extends SelectionAdapter
{

    OpenQueryActionListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.openScript();
    }

    final StageContextMenuListener contextMenu;
}
