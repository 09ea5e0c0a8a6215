/*
 * Selection handler that opens the operator quick reference web link, passing the URL from
 * WebLink.OPERATOR_QUICK_REFERENCE to SWT's Program.launch and so to the system's default program.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

class QuickReferenceListener extends SelectionAdapter
{

    QuickReferenceListener(AggregationComposite aggregationComposite)
    {
        super();
        owner = aggregationComposite;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        Program.launch(WebLink.OPERATOR_QUICK_REFERENCE.getUrl());
    }

    final AggregationComposite owner;
}
