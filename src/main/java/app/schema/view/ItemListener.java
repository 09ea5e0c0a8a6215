package app.schema.view;

/**
 * Told when the item list of a document view changes, or its selection does.
 */
interface ItemListener
{
    /**
     * Only the selection changed; the item list itself is the same.
     */
    void onSelectionChanged();
    
    void onItemsChanged();
}
