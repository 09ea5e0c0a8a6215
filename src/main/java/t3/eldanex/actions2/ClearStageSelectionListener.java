/*
 * On selection it calls focusResults on the owner, reached through the context menu listener's
 * owner field; the listener keeps only that context menu reference.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Clears the owner's result tabs.
 */
class ClearStageSelectionListener extends SelectionAdapter
{

    ClearStageSelectionListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.focusResults();
    }

    final StageContextMenuListener contextMenu;
}
