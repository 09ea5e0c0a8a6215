package app.ui.analysis;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import fieldstats.FieldName;

/**
 * An action that creates a subset and shows it in the Results Browser.
 */
class ExcludeFieldAction extends SelectionAdapter
{
    /**
     * Creates an action for a subset of documents to be explored.
     * @param parent The parent handler
     * @param data The field
     */
    ExcludeFieldAction(PopupMenuHandler parent, Object data)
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
        // Created only for FieldName nodes, so the cast holds; this routes to excludeField instead
        // of explore.
        FieldName doc = (FieldName)data;
        parent.owner.excludeField(doc);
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
