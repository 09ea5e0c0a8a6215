package t3.utils.docsview.dialogs;

import org.eclipse.swt.widgets.Shell;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;

/**
 * Asks for the new name of a field; its value is shown but not edited.
 */
public class RenameFieldDialog extends EditValueDialog {

    public RenameFieldDialog(Shell shell, ValueFormatter formatter, DocsViewCallback editors) {
        super(shell, formatter, editors);
        nameEditable = true;
        // Disables the value editor and the type combo, so only the name can change; OK still
        // parses the shown value.
        valueEditable = false;
    }

    @Override
    protected String getTitle() {
        return "Rename Field";
    }
}
