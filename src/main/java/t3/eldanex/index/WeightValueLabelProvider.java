/*
 * Labels the weight column with the field's value as text, so 10 shows as "10" and a null value as
 * "null".
 */
package t3.eldanex.index;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import app.utils.document.DocumentField;

/**
 * Shows the weight of a text index field.
 */
class WeightValueLabelProvider extends ColumnLabelProvider {
    final IndexEditorPanel panel;

    WeightValueLabelProvider(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getText(Object element) {
        return String.valueOf(((DocumentField) element).getValue());
    }
}
