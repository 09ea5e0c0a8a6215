/*
 * Adapts a Text control to the accessor interface, and each method casts the given control to
 * Text, so passing any other control type fails with a ClassCastException.
 */
package app.utils.gui;

import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Text;

/**
 * Allows to get/set text and selection range on a <code>Text</code> control.
 */
public class ProposalContentProvider implements ControlAccessor {

    @Override
    public String getControlContents(Control control) {
        return ((Text) control).getText();
    }

    @Override
    public Point getSelection2(Control control) {
        return ((Text) control).getSelection();
    }

    @Override
    public void selectOrSetText(Control control, String string) {
        ((Text) control).setText(string);
    }

    /**
     * The two ints become the start and end of the selection range.
     */
    @Override
    public void setSelectionRange(Control control, int i, int i1) {
        ((Text) control).setSelection(new Point(i, i1));
    }
}
