/*
 * Listener attached to each mongodump option button. Any selection calls setEnabled(true) on every
 * option button of the page through its option stream, whichever button was clicked.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class MongodumpOptionsListener
    extends
    SelectionAdapter
{
    final MongodumpOptionsPage page;
    
    MongodumpOptionsListener(MongodumpOptionsPage page)
    {
        this.page = page;
    }
    
    @Override
    public void widgetSelected(SelectionEvent e)
    {
        page.optionStream()
            .forEach(o -> o.setEnabled(true));
    }
}
