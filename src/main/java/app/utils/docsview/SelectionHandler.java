/*
 * Reports every SWT selection event on the tree to the controller's selectionChanged. Selections
 * the view sets from code call that method directly instead.
 */
package app.utils.docsview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class SelectionHandler extends SelectionAdapter {

    final DocsViewController controller;

    final DocumentTreeView owner;

    SelectionHandler(DocumentTreeView owner, DocsViewController controller) {
        super();
        this.owner = owner;
        this.controller = controller;
    }

    @Override
    public void widgetSelected(SelectionEvent event) {
        controller.selectionChanged();
    }
}
