/*
 * On selection it calls saveAsView with true on the owner, reached through the context menu
 * listener, and leaves what that flag changes to that method.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Creates or updates the view from the owner's pipeline.
 */
class EnableEditorListener extends SelectionAdapter
{

    EnableEditorListener(StageContextMenuListener contextMenu)
    {
        this.contextMenu = contextMenu;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        contextMenu.owner.saveAsView(true);
    }

    final StageContextMenuListener contextMenu;
}
