/*
 * Frees the table view's fonts when its widget is disposed, since SWT fonts are system resources
 * that must be disposed explicitly.
 */
package t3.utils.docsview.tableview;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;

class ViewDisposeListener implements DisposeListener {

    final TableView view;

    ViewDisposeListener(TableView view) {
        this.view = view;
    }
    
    @Override
    public void widgetDisposed(DisposeEvent e) {
        view.disposeFonts();
    }
}
