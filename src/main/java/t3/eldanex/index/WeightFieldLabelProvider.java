/*
 * Labels the field column of the weights table with the name of each DocumentField; an element of
 * any other type fails the cast.
 */
package t3.eldanex.index;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import app.utils.document.DocumentField;

/**
 * Shows the field of a text index weight.
 */
class WeightFieldLabelProvider extends ColumnLabelProvider {
    final IndexEditorPanel panel;

    WeightFieldLabelProvider(IndexEditorPanel panel) {
        this.panel = panel;
    }

    @Override
    public String getText(Object element) {
        return ((DocumentField) element).getName();
    }
}
