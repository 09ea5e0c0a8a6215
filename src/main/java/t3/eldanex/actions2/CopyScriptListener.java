/*
 * Selection handler that calls copyScript on the AggregationComposite passed at construction. It
 * holds the composite directly, unlike CopyQueryListener, which reaches it through a context menu
 * listener.
 */
package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Copies the owner's aggregate query to the clipboard.
 */
class CopyScriptListener
    extends SelectionAdapter
{

    CopyScriptListener(AggregationComposite aggregationComposite)
    {
        super();
        owner = aggregationComposite;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        owner.copyScript();
    }

    final AggregationComposite owner;
}
