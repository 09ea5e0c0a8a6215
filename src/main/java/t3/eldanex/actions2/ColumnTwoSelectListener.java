package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Takes the "Allow disk use" checkbox of the Options tab into the next run and the query preview.
 */
class ColumnTwoSelectListener extends SelectionAdapter
{
    final AggregationComposite owner;

    ColumnTwoSelectListener(AggregationComposite owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        owner.allowDiskUseEnabled = owner.allowDiskUseButton.getSelection();
        owner.setDirty(true);
        owner.updateQueryPreview();
    }
}
