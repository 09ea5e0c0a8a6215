package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Takes the "Allow disk use" checkbox of the Options tab into the next run and the query preview.
 */
class AllowDiskUseOptionListener extends SelectionAdapter
{
    final AggregationComposite owner;

    AllowDiskUseOptionListener(AggregationComposite owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // The value is copied from the checkbox so the run and the preview read the field, not the
        // widget.
        owner.allowDiskUseEnabled = owner.allowDiskUseButton.getSelection();
        // The change counts as unsaved before the preview is rebuilt.
        owner.setDirty(true);
        owner.updateQueryPreview();
    }
}
