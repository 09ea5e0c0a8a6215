package app.ui.analysis;

import java.util.Optional;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import fieldstats.DocumentField;

/**
 * An action that creates a subset and shows it in the Results Browser.
 */
class ExploreElementTypeAction extends SelectionAdapter
{
    /**
     * Creates an action for a subset of documents to be explored.
     * @param parent The parent handler
     * @param elementType The field
     */
    ExploreElementTypeAction(PopupMenuHandler parent, DocumentField elementType)
    {
        super();
        this.parent = parent;
        this.elementType = elementType;
        
    }

    /**
     * Executes the action.
     * @param e The selection event
     */
    @Override
    public void widgetSelected(final SelectionEvent e)
    {
        // The field is one of the array element's fields, matching the "... with elements of type"
        // menu entry it was built for.
        parent.owner.explore(elementType, Optional.empty());
    }
    
    /**
     * The field data.
     */
    final DocumentField elementType;
    
    /**
     * The parent handler.
     */
    final PopupMenuHandler parent;
}
