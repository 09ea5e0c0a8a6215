/*
 * Selection handler that asks the owning composite for its selected stage and, if one exists,
 * passes it to confirmDeleteStage. With no selection nothing happens.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectStageListener
    extends SelectionAdapter
{

    SelectStageListener(AggregationComposite aggregationComposite)
    {
        super();
        owner = aggregationComposite;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        PipelineStage stage = owner.getSelectedStage();
        if (stage != null)
            owner.confirmDeleteStage(stage);
    }

    final AggregationComposite owner;
}
