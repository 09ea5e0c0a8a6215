/*
 * Context menu handler that calls executeInputToStage on the owning composite for the stage whose
 * menu created it, reaching both through the StageContextMenuListener.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowInputListener extends SelectionAdapter
{

    ShowInputListener(StageContextMenuListener contextMenu)
    {
        super();
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.executeInputToStage(contextMenu.stage);
    }

    final StageContextMenuListener contextMenu;
}
