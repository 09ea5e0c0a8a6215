/*
 * Handles a selection by raising the owner's indentDepth by one, then follows the same margin,
 * button, layout and filter-text steps as DecreaseIndentListener.
 */
package t3.eldanex.mongodb.filterui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridLayout;

class IncreaseIndentListener extends SelectionAdapter {

	final QueryBuilder owner;

	IncreaseIndentListener(QueryBuilder owner) {
		this.owner = owner;
	}

	@Override
	public void widgetSelected(SelectionEvent event) {
		// There is no upper bound here; the margin grows by indentWidth per step, so depth 3 gives
		// 3 × indentWidth.
		owner.indentDepth++;
		GridLayout layout = (GridLayout) owner.whereRow.getLayout();
		layout.marginLeft = owner.indentDepth * QueryBuilder.indentWidth;
		owner.reopenGroupButton.setEnabled(owner.indentDepth < owner.computeIndentLevel());
		owner.onLayoutRequested();
		owner.updateFilterText();
	}
}
