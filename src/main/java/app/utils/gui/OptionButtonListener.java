/*
 * Forwards each check-box selection to the owning option button, so its selected flag follows the
 * button and stays false while the button is disabled.
 */
package app.utils.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/** The button's listener. */
class OptionButtonListener extends SelectionAdapter {

    final OptionButton owner;

    OptionButtonListener(OptionButton owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent) {
        owner.setSelected(owner.button.getSelection());
    }
}
