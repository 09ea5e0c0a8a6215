/*
 * Makes a mouse release on the easy view image select and focus the easy view radio button. The
 * other three buttons are cleared by hand, because programmatic setSelection on an SWT radio
 * button doesn't deselect its siblings.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class EasyViewMouseListener extends MouseAdapter {
    final ViewChooserPage owner;

    EasyViewMouseListener(final ViewChooserPage panel) {
        super();
        owner = panel;
    }

    @Override
    public void mouseUp(MouseEvent e) {
        owner.shellViewButton.setSelection(false);
        owner.aggregationButton.setSelection(false);
        owner.sqlButton.setSelection(false);
        owner.easyViewButton.setSelection(true);
        owner.easyViewButton.setFocus();
    }
}
