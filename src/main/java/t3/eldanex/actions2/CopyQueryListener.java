/*
 * Menu selection handler that copies the aggregate query by calling copyScript on the
 * AggregationComposite held by the StageContextMenuListener it was created with.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyQueryListener extends SelectionAdapter
{

    CopyQueryListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.copyScript();
    }

    final StageContextMenuListener contextMenu;
}
