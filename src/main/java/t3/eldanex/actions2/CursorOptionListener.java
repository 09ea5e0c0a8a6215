package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Takes the "Cursor" checkbox of the Options tab into the next run and the query preview.
 */
class CursorOptionListener extends SelectionAdapter
{
    final AggregationComposite owner;

    CursorOptionListener(AggregationComposite owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // The run and the preview read this field, not the checkbox.
        owner.useCursor = owner.cursorButton.getSelection();
        // The change is marked unsaved, then the preview is rebuilt to show the new option.
        owner.setDirty(true);
        owner.updateQueryPreview();
    }
}
