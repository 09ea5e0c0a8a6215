/*
 * Moves the view to the last page of results when the navigation toolbar's last-page item is
 * clicked.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class LastPageListener extends SelectionAdapter {
  final DocumentsView view;

  LastPageListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(final SelectionEvent se) {
    view.goToLastPage();
  }
}
