/*
 * When the composite gains focus, this asks its host to refresh the actions tied to the
 * composite's shell.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class HostFocusListener extends FocusAdapter
{
	final AggregationComposite view;

	HostFocusListener(AggregationComposite view)
	{
		this.view = view;
	}

	@Override public void focusGained(FocusEvent e)
	{
		view.host.updateActions(view.getShell());
	}
}
