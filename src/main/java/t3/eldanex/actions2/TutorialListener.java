/*
 * Selection handler that opens the aggregation tutorial web link, passing the URL from
 * WebLink.AGGREGATION_TUTORIAL to SWT's Program.launch and so to the system's default program.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

class TutorialListener
    extends SelectionAdapter
{

    TutorialListener(AggregationComposite aggregationComposite)
    {
        super();
        owner = aggregationComposite;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        Program.launch(WebLink.AGGREGATION_TUTORIAL.getUrl());
    }

    final AggregationComposite owner;
}
