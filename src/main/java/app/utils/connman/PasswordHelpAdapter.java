package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

/**
 * Shows a help popup, anchored to the given toolbar, that explains how a stored password is
 * handled and what happens when the field is left blank.
 */
class PasswordHelpAdapter extends SelectionAdapter {
    final ToolBar toolBar;
    final ConnectionDialog dialog;

    PasswordHelpAdapter(ConnectionDialog dialog, ToolBar bar) {
        this.dialog = dialog;
        toolBar = bar;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The anchor is the toolbar passed in, so the popup appears beside that toolbar.
        Shell toTheLeft = LayoutHelper.showPopup(dialog.getShell(),
                "Passwords are encrypted for storage.\n"
                        + "\n"
                        + "If you preferred we didn't store the password, leave this field blank.\n"
                        + "You will then be prompted for a password when you attempt to connect to the server.",
                200,
                200,
                toolBar);
        // The shell from showPopup is shown and focused here.
        toTheLeft.setVisible(true);
        toTheLeft.setFocus();
    }
}
