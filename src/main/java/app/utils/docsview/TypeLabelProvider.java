package app.utils.docsview;

import org.eclipse.swt.widgets.Display;

import app.utils.ValueFormatter;
import app.utils.document.DocumentField;

/**
 * Labels of the type column of the document tree: the BSON type name of each field.
 */
class TypeLabelProvider extends DocsLabelProvider {

    TypeLabelProvider(Display display, ValueFormatter formatter) {
        super(display, formatter);
    }

    @Override
    public String getText(Object element) {
        // An element that is not a DocumentField gets an empty label, never null.
        if (element instanceof DocumentField) {
            return ((DocumentField) element).getMongoType();
        }
        return "";
    }
}
