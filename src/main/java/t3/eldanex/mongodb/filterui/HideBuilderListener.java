/*
 * Closes the builder panel through the host panel callbacks when its hide toolbar item is
 * selected.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.eldanex.actions.PanelCallbacks;

/**
 * Hides the builder panel again
 */
class HideBuilderListener extends SelectionAdapter {

	final PanelCallbacks callbacks;
	final QueryBuilder owner;

	HideBuilderListener(QueryBuilder owner, PanelCallbacks callbacks) {
		super();
		this.owner = owner;
		this.callbacks = callbacks;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		this.callbacks.close();
	}

}
