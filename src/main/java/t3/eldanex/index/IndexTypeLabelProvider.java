package t3.eldanex.index;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import app.utils.document.DocumentField;

/**
 * Shows the index type of a field: ascending, descending or the special type.
 */
class IndexTypeLabelProvider extends ColumnLabelProvider {
    final IndexEditorPanel panel;

    IndexTypeLabelProvider(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getText(Object element) {
        // Numbers are named by sign: 1 shows ascending, -1 descending; strings show as they are.
        return IndexTypeEditingSupport.typeName(((DocumentField) element).getValue());
    }
}
