/*
 * Asks the owner to move the context menu's stage up, then selects the owner's tab at the index
 * given by the stage's number. That number is read after the move has been made.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the menu's stage one position up.
 */
class MoveStageUpListener extends SelectionAdapter
{

    MoveStageUpListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.moveStageUp(contextMenu.stage);
        contextMenu.owner.tabFolder.setSelection(contextMenu.stage.number);
    }

    final StageContextMenuListener contextMenu;
}
