package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Inserts a new stage before the selected stage and shows it in the view that was active before.
 */
class AddStageBeforeSelectedListener extends SelectionAdapter {
    final AggregationComposite owner;

    AddStageBeforeSelectedListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        final PipelineStage current = owner.getSelectedStage();
        // Without a selected stage, nothing is inserted.
        if (current != null) {
            // Both tab states are read before insertStage, because inserting may change which tab
            // is active.
            final boolean selectedPl = owner.isPipelineTabSelected();
            // At most one flag is true, and the pipeline tab takes precedence.
            final boolean selectedSt = !selectedPl && owner.isStageTabSelected();
            // Inserting at the current stage's own index puts the new stage in front of it.
            owner.insertStage(current.number);

            if (selectedPl) {
                // Inserting moved the current stage down, so the new stage is one before it.
                owner.selectStage(current.number - 1);
            } else if (selectedSt) {
                // The stage tab is set to the index one lower than the stage index.
                owner.tabFolder.setSelection(current.number - 1);
            }
        }
    }
}
