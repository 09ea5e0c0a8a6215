/*
 * Menu selection handler that pastes an aggregate query by calling pasteScript on the
 * AggregationComposite held by the StageContextMenuListener it was created with.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class PasteQueryListener extends SelectionAdapter
{

    PasteQueryListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.pasteScript();
    }

    final StageContextMenuListener contextMenu;
}
