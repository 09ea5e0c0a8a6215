package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Takes the "Explain" checkbox of the Options tab into the next run and the query preview.
 */
class ColumnThreeSelectListener extends SelectionAdapter
{
    final AggregationComposite owner;

    ColumnThreeSelectListener(AggregationComposite owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        owner.explainEnabled = owner.explainButton.getSelection();
        owner.setDirty(true);
        owner.updateQueryPreview();
    }
}
