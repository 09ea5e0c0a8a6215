package app.schema.view;

import java.util.List;
import java.util.Optional;

/**
 * The items an item tree shows, the one selected among them, and who is told of changes.
 */
interface ItemSource
{
    /**
     * Ordered from the outermost item to the innermost; the tree shows only the last page.
     */
    List getItems();
    
    /**
     * How many items the tree shows at most; the last ones are kept.
     */
    int getPageSize();
    
    /**
     * Empty when no item is selected.
     */
    Optional getSelectedNode();
    
    void select(ItemNode node);
    
    void addListener(ItemListener l);
}
