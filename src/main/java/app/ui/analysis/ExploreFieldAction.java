package app.ui.analysis;

import java.util.Optional;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import fieldstats.FieldName;

/**
 * An action that creates a subset and shows it in the Results Browser.
 */
class ExploreFieldAction extends SelectionAdapter
{
    /**
     * Creates an action for a subset of documents to be explored.
     * @param parent The parent handler
     * @param data The field
     */
    ExploreFieldAction(PopupMenuHandler parent, Object data)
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
        // The cast holds because PopupMenuHandler creates this action only in its FieldName
        // branch; other data would throw ClassCastException.
        FieldName rootDoc = (FieldName)data;
        parent.owner.explore(rootDoc, Optional.empty());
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
