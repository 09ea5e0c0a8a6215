/*
 * Public selection handler that first runs the SelectionAdapter default, then calls refresh on the
 * panel given to its protected constructor.
 */
package t3.eldanex.currentops;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

public class RefreshOnSelectionListener extends SelectionAdapter {
	final CurrentOpsPanel panel;

	protected RefreshOnSelectionListener(CurrentOpsPanel panel) {
		super();
		this.panel = panel;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		super.widgetSelected(event);
		panel.refresh();
	}
}
