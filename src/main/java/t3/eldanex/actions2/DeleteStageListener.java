/*
 * Passes the stage the context menu was built for to the owner's confirmDeleteStage, which handles
 * the confirmation; the stage is read from the menu listener when the item is selected.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Deletes the menu's stage after confirmation.
 */
class DeleteStageListener extends SelectionAdapter
{

    DeleteStageListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.confirmDeleteStage(contextMenu.stage);
    }

    final StageContextMenuListener contextMenu;
}
