/*
 * Adapts a Supplier to an SWT selection listener: each selection calls get once and discards the
 * returned value.
 */
package t3.utils.export2;

import java.util.function.Supplier;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class SupplierSelectionListener extends SelectionAdapter {
	
	final Supplier supplier;
	
	SupplierSelectionListener(Supplier supplier) {
		super();
		this.supplier = supplier;
	}
	
	public void widgetSelected(SelectionEvent evt) {
		supplier.get();
	}

}
