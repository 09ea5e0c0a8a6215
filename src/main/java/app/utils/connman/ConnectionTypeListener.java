/*
 * Asks the dialog to refresh its connection-type view each time the bound control is selected.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ConnectionTypeListener extends SelectionAdapter
{
	final ConnectionDialog dialog;

	ConnectionTypeListener(ConnectionDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(SelectionEvent event)
	{
		dialog.updateConnectionTypeView();
	}
}
