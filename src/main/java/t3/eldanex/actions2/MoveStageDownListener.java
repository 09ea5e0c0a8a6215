/*
 * Asks the owner to move the context menu's stage down, then selects the owner's tab at the index
 * given by the stage's number. That number is read after the move has been made.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the menu's stage one position down.
 */
class MoveStageDownListener extends SelectionAdapter
{

    MoveStageDownListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.moveStageDown(contextMenu.stage);
        contextMenu.owner.tabFolder.setSelection(contextMenu.stage.number);
    }

    final StageContextMenuListener contextMenu;
}
