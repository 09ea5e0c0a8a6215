/*
 * Runs the output of the context menu's stage when its item is selected, reading the owner and the
 * stage from the menu listener.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Shows the documents that come out of the menu's stage.
 */
class StageSelectionListener extends SelectionAdapter
{

    StageSelectionListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // The stage is read from the menu listener when the item is clicked, not when this
        // listener is built, so the menu's current stage is used.
        contextMenu.owner.executeOutputFromStage(contextMenu.stage);
    }

    final StageContextMenuListener contextMenu;
}
