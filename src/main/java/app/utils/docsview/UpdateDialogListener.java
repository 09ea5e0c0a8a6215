package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the update dialog after refreshing the tree, passing false to setEditable.
 */
class UpdateDialogListener extends SelectionAdapter {
  final DocumentsView view;

  UpdateDialogListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(final SelectionEvent se) {
    view.refreshTree();
    view.setEditable(false);
  }
}
