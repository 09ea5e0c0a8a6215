/*
 * Repaints the drop hint panel on each selection event from its control, so the connector drawing
 * follows the current state.
 */
package app.comparison;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class RedrawOnSelectListener extends SelectionAdapter {
    final ComparisonTab owner;

    RedrawOnSelectListener(final ComparisonTab owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent selectionEvent) {
        this.owner.dropHintPanel.redraw();
    }
}
