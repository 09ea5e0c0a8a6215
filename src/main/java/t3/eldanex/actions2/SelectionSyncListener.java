/*
 * Calls the owner's addStage and selects the tab at the number it returns, so the new stage is
 * shown at once; the menu's stage is not consulted.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Appends a new stage to the pipeline and selects it.
 */
class SelectionSyncListener extends SelectionAdapter
{

    SelectionSyncListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        int stageNumber = contextMenu.owner.addStage();
        contextMenu.owner.tabFolder.setSelection(stageNumber);
    }

    final StageContextMenuListener contextMenu;
}
