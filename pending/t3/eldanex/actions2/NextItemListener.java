package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selection to the stage after the current one and shows it in the view that was active
 * before.
 */
class NextItemListener extends SelectionAdapter {
    final AggregationComposite owner;

    NextItemListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        final PipelineStage current = owner.getSelectedStage();
        if (current != null) {
            // Both tab states are read before selectStage, because selecting may change which tab
            // is active.
            final boolean selectedPl = owner.isPipelineTabSelected();
            final boolean selectedSt = !selectedPl && owner.isStageTabSelected();
            // No upper bound is checked here; the owner receives index + 1 as it is.
            owner.insertStage(current.number + 1);

            if (selectedPl) {
                owner.selectStage(current.number + 1);
            } else if (selectedSt) {
                owner.tabFolder.setSelection(current.number + 1);
            }
        }
    }
}
