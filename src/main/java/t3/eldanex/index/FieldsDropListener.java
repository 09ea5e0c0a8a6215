package t3.eldanex.index;

import java.util.List;
import org.eclipse.jface.viewers.ViewerDropAdapter;
import org.eclipse.swt.dnd.TextTransfer;
import org.eclipse.swt.dnd.TransferData;
import app.utils.docsview.DocsTableViewer;
import app.utils.document.DocumentField;

/**
 * Takes a field dropped on the fields table of the index editor.
 */
class FieldsDropListener extends ViewerDropAdapter {
    final IndexEditorPanel panel;

    FieldsDropListener(IndexEditorPanel panel, DocsTableViewer viewer) {
        super(viewer);
        this.panel = panel;
    }

    @Override
    public boolean validateDrop(Object target, int operation, TransferData transferType) {
        return TextTransfer.getInstance().isSupportedType(transferType);
    }

    /**
     * A dragged row is moved before or after the row it is dropped on; other text is added as a
     * new ascending field.
     */
    @Override
    public boolean performDrop(Object data) {
        String text = String.valueOf(data);
        // Text without the marker comes from elsewhere and becomes a field of that name.
        if (!text.startsWith(IndexEditorPanel.shuffleMarker)) {
            panel.setFieldOption(text.trim(), "ascending");
            return true;
        }
        String name = text.substring(IndexEditorPanel.shuffleMarker.length());
        DocumentField moved = panel.indexModel.fieldsDocument().getField(name);
        Object target = getCurrentTarget();
        // Unknown names, drops off a row and drops on the dragged row itself are refused.
        if (moved == null || !(target instanceof DocumentField) || target == moved) {
            return false;
        }
        List<DocumentField> fields = panel.indexModel.fieldsDocument().getFields();
        int to = fields.indexOf(target);
        int from = fields.indexOf(moved);
        // Adjusted because moveTo removes first. With a,b,c,d: a before c gives 2-1=1, so b,a,c,d;
        // d after b gives 1+1=2, so a,b,d,c.
        if (getCurrentLocation() == LOCATION_AFTER && to < from) {
            to++;
        } else if (getCurrentLocation() == LOCATION_BEFORE && to > from) {
            to--;
        }
        FieldMover.moveTo(moved, to);
        getViewer().refresh();
        return true;
    }
}
