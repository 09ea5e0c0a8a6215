/*
 * Switches the owner's tab folder to the tab whose index equals the selected stage's number, so
 * stage numbers and tab indexes must line up. Nothing happens when no stage is selected.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectCurrentItemListener extends SelectionAdapter {

    final AggregationComposite owner;

    SelectCurrentItemListener(final AggregationComposite owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void widgetSelected(final SelectionEvent evt) {
        final PipelineStage currentStage = owner.getSelectedStage();
        if (currentStage != null) {
            owner.tabFolder.setSelection(currentStage.number);
        }
    }

}
