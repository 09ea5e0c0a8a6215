/*
 * Labels each field row of the index table with its name, showing
 * IndexEditorPanel.wildcardFieldLabel in place of the wildcard field name.
 */
package t3.eldanex.index;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import app.utils.document.DocumentField;

/**
 * Shows the name of an index field.
 */
class FieldLabelProvider extends ColumnLabelProvider {
    final IndexEditorPanel panel;

    FieldLabelProvider(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getText(Object element) {
        String name = ((DocumentField) element).getName();
        return IndexEditorPanel.wildcardField.equals(name) ? IndexEditorPanel.wildcardFieldLabel : name;
    }
}
