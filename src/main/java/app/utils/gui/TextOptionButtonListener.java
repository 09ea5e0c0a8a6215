package app.utils.gui;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * The listener we set on buttons that are bundled with a text field.
 */
class TextOptionButtonListener extends SelectionAdapter {

    final TextOptionButton owner;

    TextOptionButtonListener(TextOptionButton owner) {
        this.owner = owner;
    }

    @Override
    public void widgetSelected(SelectionEvent selectionEvent) {
        // Follows only the check state. Whether the button is enabled is not consulted.
        owner.textBox.setEnabled(owner.button.getSelection());
    }
}
