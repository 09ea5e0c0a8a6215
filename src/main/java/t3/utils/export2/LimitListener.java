/*
 * Selection listener for the Limit check box. It refreshes the source page so the limit text box
 * is enabled or disabled to follow the box.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LimitListener
    extends
    SelectionAdapter
{
    final ExportSourcePage page;
    
    LimitListener(ExportSourcePage page)
    {
        this.page = page;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e)
    {
        page.refresh();
    }
}
