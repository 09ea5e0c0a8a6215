package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Pastes an aggregate query from the clipboard into the owner.
 */
class PasteScriptListener
    extends SelectionAdapter
{

    PasteScriptListener(AggregationComposite aggregationComposite)
    {
        super();
        owner = aggregationComposite;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        owner.pasteScript();
    }

    /**
     * Set once at construction; every selection pastes into this same composite.
     */
    final AggregationComposite owner;
}
