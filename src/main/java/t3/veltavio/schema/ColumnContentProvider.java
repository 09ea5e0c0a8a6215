/*
 * Supplies a JFace structured viewer with the column entries of a ColumnModel input; any other
 * input, including null, yields an empty array.
 */
package t3.veltavio.schema;

import org.eclipse.jface.viewers.IStructuredContentProvider;

public class ColumnContentProvider implements IStructuredContentProvider
{
	@Override
	public Object[] getElements(Object inputElement) {
		if( inputElement instanceof ColumnModel ) {
			return  ((ColumnModel)inputElement).getElements();
		} else {
			return new Object[]{};
		}
	}
}
