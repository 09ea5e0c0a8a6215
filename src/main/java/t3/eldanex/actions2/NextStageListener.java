package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Inserts a new stage just after the menu's stage and selects it.
 */
class NextStageListener extends SelectionAdapter
{

    NextStageListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // Example: from stage 2 the new stage is inserted at 3, and tab 3 is selected.
        contextMenu.owner.insertStage(contextMenu.stage.number + 1);
        contextMenu.owner.tabFolder.setSelection(contextMenu.stage.number + 1);
    }

    /**
     * Supplies both the owner and the stage the menu was opened for.
     */
    final StageContextMenuListener contextMenu;
}
