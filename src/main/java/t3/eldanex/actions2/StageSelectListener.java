/*
 * Selection handler that calls toggleStage on the owning composite for the stage given at
 * construction. A null stage makes it do nothing.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class StageSelectListener
    extends SelectionAdapter
{

    StageSelectListener(AggregationComposite aggregationComposite, PipelineStage pipelinestage)
    {
        super();
        owner = aggregationComposite;
        stage = pipelinestage;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        if (stage != null)
            owner.toggleStage(stage);
    }

    final PipelineStage stage;
    final AggregationComposite owner;
}
