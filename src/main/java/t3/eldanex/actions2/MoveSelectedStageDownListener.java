package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Moves the selected stage down, then reselects its tab if the stage tab was active before.
 */
class MoveSelectedStageDownListener extends SelectionAdapter {

    final AggregationComposite owner;

    MoveSelectedStageDownListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent e) {
        final PipelineStage current = owner.getSelectedStage();
        // Without a selected stage, nothing moves.
        if (current != null) {
            // The tab state is read first, because moving may change the selection.
            final boolean selected = owner.isStageTabSelected();
            owner.moveStageDown(current);
            if (selected) {
                // current.number is read after the move, so the tab chosen follows the number the
                // move left on the stage.
                owner.tabFolder.setSelection(current.number);
            }
        }
    }
}
