/*
 * Reparses an EditorComposite's text when it loses focus and, on success, writes the parsed value
 * back so the text is reformatted. On JsonParseException it shows the message with line and
 * column. suppressParse is set while the dialog is open because the dialog takes focus from the
 * text, which would fire this handler again.
 */
package t3.utils.docsview.fieldwidgets;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;

import t3.utils.gui.preferences.Dialogs;
import t3.utils.json.JsonParseException;

class FocusLostValidator extends FocusAdapter {
    final EditorComposite owner;

    FocusLostValidator(EditorComposite owner) {
        this.owner = owner;
    }

    @Override
    public void focusLost(FocusEvent e) {
        if (owner.suppressParse) return;

        try {
            // Reformat the text with the parsed value
            Object value = owner.parseValue();
            // setValue ignores null, so a parse that yields null leaves the text as typed.
            owner.setValue(value);
        } catch (JsonParseException ex) {
            owner.setSuppressParse(true);
            Dialogs.openInformation(owner.getShell(), "Input Parse Error", "Invalid input: " + ex.getMessage() + " at line " + ex.getLine() + ", col " + ex.getColumn());
            owner.setSuppressParse(false);
        }
    }
}
