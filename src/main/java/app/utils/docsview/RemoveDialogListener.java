package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Opens the remove dialog after refreshing the tree, passing false to setExpanded.
 */
class RemoveDialogListener extends SelectionAdapter {
  final DocumentsView view;

  RemoveDialogListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(final SelectionEvent se) {
    view.refreshTree();
    view.setExpanded(false);
  }
}
