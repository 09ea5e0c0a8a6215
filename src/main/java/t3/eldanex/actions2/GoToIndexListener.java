/*
 * Appends a stage through owner.addStage and shows it at the returned position: in the pipeline
 * list when the pipeline tab was active, otherwise as the selected tab.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class GoToIndexListener extends SelectionAdapter {

    final AggregationComposite owner;

    GoToIndexListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        final boolean wasPl = owner.isPipelineTabSelected();
        final int newPos = owner.addStage();
        if (wasPl) {
            owner.selectStage(newPos);
        } else {
            owner.tabFolder.setSelection(newPos);
        }
    }
}
