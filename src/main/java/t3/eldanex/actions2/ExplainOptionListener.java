package t3.eldanex.actions2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Takes the "Explain" checkbox of the Options tab into the next run and the query preview.
 */
class ExplainOptionListener extends SelectionAdapter
{
    final AggregationComposite owner;

    ExplainOptionListener(AggregationComposite owner)
    {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent e)
    {
        // The run and the preview read this field, not the checkbox.
        owner.explainEnabled = owner.explainButton.getSelection();
        // The change is marked unsaved, then the preview is rebuilt to show the new option.
        owner.setDirty(true);
        owner.updateQueryPreview();
    }
}
