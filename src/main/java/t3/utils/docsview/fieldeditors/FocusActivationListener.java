/*
 * Ties a ValueEditor's activate and deactivate to its text field's focus. ValueEditor.attachTo
 * registers one of these per attached field.
 */
package t3.utils.docsview.fieldeditors;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

class FocusActivationListener extends FocusAdapter {
    final ValueEditor owner;

    FocusActivationListener(ValueEditor owner) {
        this.owner = owner;
    }

    @Override
    public void focusGained(FocusEvent e) {
        owner.activate();
    }

    @Override
    public void focusLost(FocusEvent e) {
        owner.deactivate();
    }
}
