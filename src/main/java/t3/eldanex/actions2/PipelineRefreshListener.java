/*
 * Calls the owner's togglePreview through the context menu listener, so each use flips the
 * preview; it reads nothing from the menu's stage.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Shows or hides the query preview tab.
 */
class PipelineRefreshListener extends SelectionAdapter
{

    PipelineRefreshListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.togglePreview();
    }

    final StageContextMenuListener contextMenu;
}
