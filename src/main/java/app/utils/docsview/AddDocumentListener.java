/*
 * Refreshes the view's tree when the add-document toolbar item is selected, then calls the view's
 * loading display.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class AddDocumentListener extends SelectionAdapter {
  final DocumentsView view;

  AddDocumentListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(SelectionEvent se) {
    view.refreshTree();
    view.showLoading();
  }
}
