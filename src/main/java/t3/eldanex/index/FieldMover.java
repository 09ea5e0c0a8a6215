package t3.eldanex.index;

import java.util.List;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import app.utils.docsview.DocsTableViewer;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

/**
 * Reorders the fields and weights of the index editor; the order of the keys is the order of the index.
 */
final class FieldMover {

    private FieldMover() {
    }

    /** Moves the first selected row by delta places and keeps it selected. */
    static void moveSelected(Table table, DocsTableViewer viewer, int delta) {
        // Only the first selected row moves, and only if it holds a field.
        TableItem[] sel = table.getSelection();
        if (sel.length == 0 || !(sel[0].getData() instanceof DocumentField)) {
            return;
        }
        DocumentField field = (DocumentField) sel[0].getData();
        List<DocumentField> fields = ((ObjectNode) field.getParent()).getFields();
        moveTo(field, fields.indexOf(field) + delta);
        // Refresh before selecting, so the row is found at its new place and scrolled into view.
        viewer.refresh(true);
        viewer.setSelection(new StructuredSelection(field), true);
    }

    /** Moves the field to the index among its siblings; an index out of range does nothing. */
    static void moveTo(DocumentField field, int index) {
        ObjectNode parent = (ObjectNode) field.getParent();
        // Checked before removal, so index is the final place; moving the last of three down gives
        // 3, which is refused.
        if (index < 0 || index >= parent.getFields().size()) {
            return;
        }
        parent.removeField(field);
        parent.insertField(index, field);
    }
}
