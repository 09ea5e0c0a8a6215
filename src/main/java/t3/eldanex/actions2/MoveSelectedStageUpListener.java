/*
 * Does nothing when no stage is selected; otherwise it asks the owner to move that stage up one
 * place.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected stage up, then reselects the stage tab if it was active before.
 */
class MoveSelectedStageUpListener extends SelectionAdapter {
    final AggregationComposite owner;

    MoveSelectedStageUpListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        final PipelineStage current = owner.getSelectedStage();
        if (current != null) {
            // Captured before moveStageUp so the later tab switch depends on the tab shown at
            // click time.
            final boolean selected = owner.isStageTabSelected();
            owner.moveStageUp(current);
            if (selected) {
                // current.number is read after the move, so the tab index follows the number the
                // move gave the stage.
                owner.tabFolder.setSelection(current.number);
            }
        }
    }
}
