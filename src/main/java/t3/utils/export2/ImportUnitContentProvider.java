package t3.utils.export2;

import java.util.Collection;

import org.eclipse.jface.viewers.IStructuredContentProvider;

/**
 * Rows of the import unit table: the elements of the collection of units given as input.
 */
class ImportUnitContentProvider implements IStructuredContentProvider {

	@Override
	public Object[] getElements(Object input) {
		// Any input other than a Collection, null included, shows an empty table.
		return input instanceof Collection ? ((Collection<?>) input).toArray() : new Object[0];
	}
}
