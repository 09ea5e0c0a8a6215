package t3.eldanex.index;

import org.eclipse.swt.dnd.DragSourceAdapter;
import org.eclipse.swt.dnd.DragSourceEvent;
import org.eclipse.swt.widgets.TableItem;
import app.utils.document.DocumentField;

/**
 * Starts dragging a field of the index, to move it to another place.
 */
class FieldsDragListener extends DragSourceAdapter {
    final IndexEditorPanel panel;

    FieldsDragListener(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public void dragStart(DragSourceEvent event) {
        // A drag needs editing on and exactly one row selected, so one field moves at a time.
        event.doit = panel.fieldsTable.isEnabled() && panel.fieldsTable.getSelectionCount() == 1;
    }

    /** The dragged row travels as the marker and its name, so a drop can tell a move from text. */
    @Override
    public void dragSetData(DragSourceEvent event) {
        TableItem[] sel = panel.fieldsTable.getSelection();
        if (sel.length > 0 && sel[0].getData() instanceof DocumentField) {
            // If the row holds no field, no data is set.
            event.data = IndexEditorPanel.shuffleMarker + ((DocumentField) sel[0].getData()).getName();
        }
    }
}
