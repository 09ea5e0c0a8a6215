/*
 * Makes a mouse release on the shell view image select and focus the shell view radio button. The
 * other three buttons are cleared by hand, because programmatic setSelection on an SWT radio
 * button doesn't clear its siblings.
 */
package t3.eldanex.license.ui;

import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;

class ShellViewMouseListener extends MouseAdapter {
    final ViewChooserPage owner;

    ShellViewMouseListener(final ViewChooserPage panel) {
        super();
        owner = panel;
    }

    @Override
    public void mouseUp(MouseEvent e) {
        owner.aggregationButton.setSelection(false);
        owner.sqlButton.setSelection(false);
        owner.easyViewButton.setSelection(false);
        owner.shellViewButton.setSelection(true);
        owner.shellViewButton.setFocus();
    }
}
