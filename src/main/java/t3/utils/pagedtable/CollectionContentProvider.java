package t3.utils.pagedtable;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Input must be a Collection; any other input throws a ClassCastException.
 */
class CollectionContentProvider implements IStructuredContentProvider {
    final TableView2 owner;

    CollectionContentProvider(TableView2 owner) {
        this.owner = owner;
    }

    @Override
    public Object[] getElements(Object inputElement) {
        return ((Collection<?>) inputElement).toArray(new Object[0]);
    }
}
