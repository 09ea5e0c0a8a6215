/*
 * Handles a double-click on a DocumentRow by growing the row, refreshing its node and selecting
 * the field that was its last child before growing. Double-clicks on anything else are ignored.
 */
package app.utils.docsview;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.StructuredSelection;

import app.utils.document.DocumentField;

class DoubleClickHandler implements IDoubleClickListener {

    final DocumentTreeView owner;

    DoubleClickHandler(DocumentTreeView owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void doubleClick(DoubleClickEvent event) {
        IStructuredSelection ss = (IStructuredSelection) event.getSelection();
        if (ss == null || ss.isEmpty() || !(ss.getFirstElement() instanceof DocumentRow)) {
            return;
        }

        DocumentRow row = (DocumentRow) ss.getFirstElement();
        // Captured before grow, so the selection points at the row's former last child.
        DocumentField fld = row.getLastChild();
        row.grow();
        // The row's node is refreshed so the viewer re-reads its children after the grow.
        owner.treeViewer.refresh(row.getNode());
        if (fld != null) {
            owner.treeViewer.setSelection(new StructuredSelection(fld), true);
        }
    }
}
