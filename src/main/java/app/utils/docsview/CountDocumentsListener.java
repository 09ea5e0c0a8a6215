/*
 * Starts a document count for the view's current pipeline when the status-bar count item is
 * clicked, with no progress reporting.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CountDocumentsListener extends SelectionAdapter {
  final DocumentsView view;

  CountDocumentsListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(final SelectionEvent se) {
    view.countDocuments(false);
  }
}
