package app.ui.analysis;

import java.util.Optional;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import fieldstats.ArrayField;

/**
 * An action that creates a subset and shows it in the Results Browser.
 */
class ExploreArrayFieldAction extends SelectionAdapter
{
    /**
     * Creates an action for a subset of documents to be explored.
     * @param parent The parent handler
     * @param data The field
     */
    ExploreArrayFieldAction(PopupMenuHandler parent, Object data)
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
        // PopupMenuHandler creates this action only for ArrayField nodes, so the cast holds; any
        // other data would throw ClassCastException here.
        parent.owner.explore((ArrayField)data, Optional.empty());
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
