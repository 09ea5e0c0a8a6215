/*
 * Pressing the copy button makes the view put a text report of its current statistics on the
 * clipboard.
 */
package app.schema.view;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CopyStatsListener extends SelectionAdapter
{
    final DocumentView panel;
    
    
    CopyStatsListener(DocumentView panel)
    {
        this.panel = panel;
    }
    
    
    @Override
    public void widgetSelected(SelectionEvent event)
    {
        panel.copyStatistics();
    }
}
