package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Inserts a new stage after the selected stage and shows it in the view that was active before.
 */
class AddStageAfterSelectedListener extends SelectionAdapter {
    final AggregationComposite owner;

    AddStageAfterSelectedListener(final AggregationComposite owner) {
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
            // The new stage goes at the index right after the current one; for example, current
            // stage 2 gives a new stage at 3.
            owner.insertStage(current.number + 1);

            // Only the view that was active before the insert is reselected; if neither was, the
            // selection is left as it is.
            if (selectedPl) {
                owner.selectStage(current.number + 1);
            } else if (selectedSt) {
                owner.tabFolder.setSelection(current.number + 1);
            }
        }
    }
}
