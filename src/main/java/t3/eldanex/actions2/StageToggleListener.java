/*
 * Selection handler tied to one stage and one button. On each selection it reads the button's
 * current selection state and passes it with the stage to setStageEnabled on the owning composite.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class StageToggleListener
    extends SelectionAdapter
{

    StageToggleListener(AggregationComposite aggregationComposite, PipelineStage pipelinestage, Button button)
    {
        super();
        owner = aggregationComposite;
        stage = pipelinestage;
        toggle = button;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        owner.setStageEnabled(stage, toggle.getSelection());
    }

    final PipelineStage stage;
    final Button toggle;
    final AggregationComposite owner;
}
