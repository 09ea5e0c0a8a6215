package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Re-evaluates the page when the Skip checkbox toggles, so the text field follows it.
 */
class SkipListener
    extends
    SelectionAdapter
{
    final ExportSourcePage page;
    
    SkipListener(ExportSourcePage page)
    {
        this.page = page;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e)
    {
        page.refresh();
    }
}
