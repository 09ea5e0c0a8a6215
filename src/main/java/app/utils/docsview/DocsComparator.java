/*
 * Holds the primary and secondary sort keys and a value formatter for a JFace viewer comparator,
 * and steps an SWT sort direction through its cycle.
 */
package app.utils.docsview;

import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;

import app.utils.ValueFormatter;

public class DocsComparator extends ViewerComparator {
	protected SortKey primarySort;
	protected SortKey secondarySort;

	protected ValueFormatter context;

	public DocsComparator(ValueFormatter context) {

		primarySort = new SortKey();
		secondarySort = new SortKey();
		this.context = context;
	}

	public void setPrimarySort(SortKey sk) {
		// A null key is replaced by a fresh SortKey, so neither sort field is ever null.
		if (sk == null)
			sk = new SortKey();
		primarySort = sk;
	}

	public void setSecondarySort(SortKey sk) {
		if (sk == null)
			sk = new SortKey();
		secondarySort = sk;
	}

	// Cycles the sort direction: none -> down -> up -> none.
	public static int nextDirection(int curr) {

		switch (curr) {

		case 0:
			return SWT.DOWN;
		case SWT.DOWN:
			return SWT.UP;
		case SWT.UP:
			return 0;

		}
		// Any value outside the cycle resets to none.
		return 0;
	}

}
