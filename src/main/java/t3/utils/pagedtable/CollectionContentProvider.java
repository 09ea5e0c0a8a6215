/*
 * Supplies the table's rows by turning the viewer input, which must be a Collection, into an
 * array; the collection's iteration order becomes the row order.
 */
package t3.utils.pagedtable;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

class CollectionContentProvider implements IStructuredContentProvider {
    final SwtTableView owner;

    CollectionContentProvider(SwtTableView owner) {
        this.owner = owner;
    }

    @Override
    public Object[] getElements(Object inputElement) {
        return ((Collection<?>) inputElement).toArray(new Object[0]);
    }
}
