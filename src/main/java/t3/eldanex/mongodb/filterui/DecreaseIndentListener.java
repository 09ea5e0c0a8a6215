/*
 * Handles a selection by lowering the owner's indentDepth by one, only when it is above zero, then
 * resets whereRow's left margin to match, refreshes the reopen button, relays out and regenerates
 * the filter text.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;

class DecreaseIndentListener extends SelectionAdapter {

	final QueryBuilder owner;

	DecreaseIndentListener(QueryBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		if (owner.indentDepth > 0) {
			owner.indentDepth--;
			GridLayout layout = (GridLayout) owner.whereRow.getLayout();
			layout.marginLeft = owner.indentDepth * QueryBuilder.indentWidth;
			// The button is enabled only while the depth is below computeIndentLevel(); for
			// example, depth 1 with level 2 enables it.
			owner.reopenGroupButton.setEnabled(owner.indentDepth < owner.computeIndentLevel());
			owner.onLayoutRequested();
			owner.updateFilterText();
		}
	}
}
