package app.ui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import fieldstats.DocumentItem;

/**
 * An action that opens the editor for a comment.
 */
class EditCommentAction extends SelectionAdapter
{
    /**
     * Creates an action for a field
     * @param parent The parent handler
     * @param data The field
     */
    EditCommentAction(PopupMenuHandler parent, Object data)
    {
        super();
        this.parent = parent;
        this.data = data;
        
    }

    /**
     * Executes the action.
     * @param e The selection event
     */
    @Override
    public void widgetSelected(final SelectionEvent e)
    {
        // The cast holds because PopupMenuHandler builds this action only after checking that the
        // node is a DocumentItem.
        parent.owner.controller.editComment((DocumentItem)data);
    }
    
    /**
     * The data object.
     */
    final Object data;
    
    /**
     * The parent handler.
     */
    final PopupMenuHandler parent;
}
