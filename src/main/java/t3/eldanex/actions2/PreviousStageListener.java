package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Inserts a new stage just before the menu's stage and selects it.
 */
class PreviousStageListener extends SelectionAdapter
{

    PreviousStageListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // Example: from stage 2 the new stage is inserted at 2, and tab 1 is selected.
        contextMenu.owner.insertStage(contextMenu.stage.number);
        contextMenu.owner.tabFolder.setSelection(contextMenu.stage.number - 1);
    }

    final StageContextMenuListener contextMenu;
}
