package app.utils.docsview;

import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.widgets.Display;

import app.utils.ValueFormatter;
import app.utils.document.Document2;
import app.utils.document.DocumentField;

/**
 * Labels of the key column of the document tree. A document shows its position and _id, in bold;
 * an array element shows its index, in italics, as do the system fields. Composite fields add
 * the number of their children, as "(3)" in the shortened form or "(3 fields)" otherwise.
 */
class KeyLabelProvider extends FieldLabelProvider {
    final boolean shortened;
    final Display display;
    final Font italicFont;
    final Font boldFont;
    final Font italicFontAlt;
    final ValueFormatter formatter;

    KeyLabelProvider(boolean shortened, Display display, Font italicFont, Font boldFont, Font italicFontAlt, ValueFormatter formatter) {
        this.shortened = shortened;
        this.display = display;
        this.italicFont = italicFont;
        this.boldFont = boldFont;
        this.italicFontAlt = italicFontAlt;
        this.formatter = formatter;
    }

    @Override
    public String getText(Object element) {
        if (!(element instanceof DocumentField)) {
            // Non-fields show their toString; null shows as empty text rather than "null".
            return element == null ? "" : element.toString();
        }
        DocumentField field = (DocumentField) element;
        String text;
        if (field instanceof Document2) {
            Object id = ((Document2) field).getIdValueAs(formatter);
            // A named document keeps its name; only an unnamed one with an id shows "(id)".
            // Without an id the name is used as it is.
            text = id == null || (field.getName() != null && !field.getName().isEmpty()) ? field.getName() : "(" + formatter.format(id, false) + ")";
        }
        else if (field.isArrayElement()) {
            // Array elements are named by their index, so the name "2" shows as "[2]".
            text = "[" + field.getName() + "]";
        }
        else {
            text = field.getName();
        }
        if (field.hasChildren()) {
            int count = field.getChildCount();
            // For 3 children: " (3)" shortened, " (3 fields)" otherwise; 1 child gives " (1
            // field)".
            text += shortened ? " (" + count + ")" : " (" + count + (count == 1 ? " field)" : " fields)");
        }
        return text;
    }

    @Override
    public Font getFont(Object element) {
        // Documents are checked first, so a document that is also an array element stays bold.
        if (element instanceof Document2) {
            return boldFont;
        }
        if (element instanceof DocumentField) {
            DocumentField field = (DocumentField) element;
            // Array elements take precedence over system fields when both apply.
            if (field.isArrayElement()) {
                return italicFontAlt;
            }
            if (field.isSystem()) {
                return italicFont;
            }
        }
        // null lets the viewer use its default font.
        return null;
    }
}
