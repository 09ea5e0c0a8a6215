/*
 * Opens editing of the selected document after refreshing the tree, first telling the user to
 * select a specific document when the view's menu state does not allow editing.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.gui.preferences.Dialogs;

class EditDocumentListener extends SelectionAdapter {
  final DocumentsView view;

  EditDocumentListener(final DocumentsView v) {
    view = v;
  }

  @Override
  public void widgetSelected(final SelectionEvent se) {
    view.refreshTree();
    if (!view.currentMenuState().canEdit()) {
      Dialogs.openInformation(view.getShell(), "Edit", "Please select the specific document to edit.");
      return;
    }
    view.reloadData();
  }
}
