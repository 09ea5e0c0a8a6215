/*
 * Runs owner.executeOutputFromStage for the currently selected stage, and does nothing when no
 * stage is selected.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class ShowSelectedStageOutputListener extends SelectionAdapter {
    final AggregationComposite owner;

    ShowSelectedStageOutputListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        final PipelineStage stage = owner.getSelectedStage();
        if (stage != null) {
            owner.executeOutputFromStage(stage);
        }
    }
}
