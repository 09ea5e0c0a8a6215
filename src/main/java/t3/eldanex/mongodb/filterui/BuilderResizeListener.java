/*
 * Re-lays out the builder's scrolled content on each resize, so the content width follows the
 * scroll pane.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;

class BuilderResizeListener extends ControlAdapter {
	
	final QueryBuilder owner;

	BuilderResizeListener(QueryBuilder owner) {
		super();
		this.owner = owner;
	}

	public void controlResized(ControlEvent e) {
		owner.relayoutContent();
	}

}
