/*
 * Listens to the tab folder and moves keyboard focus to the comment text whenever the selection
 * includes the watched tab.
 */
package app.schema.view;

import java.util.Arrays;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TabItem;

class TabFocusListener extends SelectionAdapter
{
    final TabItem tabItem;
    final DocumentView panel;
    
    
    TabFocusListener(DocumentView panel, TabItem tabItem)
    {
        this.panel = panel;
        this.tabItem = tabItem;
    }
    
    
    @Override
    public void widgetSelected(SelectionEvent event)
    {
        // getSelection returns an array, so any matching entry counts.
        if (Arrays.stream(panel.tabFolder.getSelection()).anyMatch(i -> i == tabItem))
        {
            panel.commentText.setFocus();
        }
    }
}
