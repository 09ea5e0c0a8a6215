package app.utils.docsview;

import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Display;

import app.utils.ValueFormatter;
import app.utils.document.DocumentField;

/**
 * Labels of the value column of the document tree: the value of each field in the view's format.
 * Values that have been edited but not saved are shown in the display's link colour.
 */
public class DocsLabelProvider extends ColumnLabelProvider {
    protected final Display display;
    protected final ValueFormatter formatter;

    public DocsLabelProvider(Display display, ValueFormatter formatter) {
        this.display = display;
        this.formatter = formatter;
    }

    @Override
    public String getText(Object element) {
        if (element instanceof DocumentField) {
            return formatter.getStringValue((DocumentField) element);
        }
        // Elements other than fields fall back to toString, and a null element gives an empty
        // label instead of failing.
        return element == null ? "" : element.toString();
    }

    @Override
    public Color getForeground(Object element) {
        // The test is only for a non-null previous value, so a field whose previous value equals
        // its current one still shows as edited.
        if (element instanceof DocumentField && ((DocumentField) element).getPreviousValue() != null) {
            // System colours belong to the display, so this provider must not dispose them.
            return display.getSystemColor(SWT.COLOR_LINK_FOREGROUND);
        }
        return super.getForeground(element);
    }
}
