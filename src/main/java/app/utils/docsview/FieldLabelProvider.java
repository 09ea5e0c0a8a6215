package app.utils.docsview;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.graphics.Image;

import app.utils.document.DocumentField;

/**
 * Base of the labels of the key column of the document tree; every field shows its type icon.
 */
public abstract class FieldLabelProvider extends ColumnLabelProvider {

    @Override
    public Image getImage(Object element) {
        // Elements that are not fields, and fields without a type, get no icon rather than a
        // fallback one.
        if (element instanceof DocumentField && ((DocumentField) element).getType() != null) {
            // The type is known to be non-null here, as Icons.iconName switches on it and a null
            // would throw.
            return Icons.getFieldTypeImage(((DocumentField) element).getType());
        }
        return null;
    }
}
