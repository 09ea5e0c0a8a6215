/*
 * Shows a help popup, anchored to the given toolbar, that explains when a Kerberos password may be
 * needed and how a stored password is handled.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class KerberosHelpAdapter extends SelectionAdapter {
    final ToolBar toolBar;
    final ConnectionDialog dialog;

    KerberosHelpAdapter(ConnectionDialog dialog, ToolBar bar) {
        this.dialog = dialog;
        toolBar = bar;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The toolbar passed to the constructor is the anchor for the popup, and the dialog's
        // shell is its parent.
        Shell toTheLeft = LayoutHelper.showPopup(dialog.getShell(),
                "In most cases, you won't have to provide the password when using Kerberos authentication.\n"
                        + "However, in some cases, Studio 3T might have to request a Kerberos ticket in your name from the KDC.\n"
                        + "\n"
                        + "Passwords are encrypted for storage.\n"
                        + "\n"
                        + "If you preferred we didn't store the password, leave this field blank.\n"
                        + "You will then be prompted for a password on demand.",
                200,
                200,
                toolBar);
        // The returned shell is made visible and focused here, after it has been built.
        toTheLeft.setVisible(true);
        toTheLeft.setFocus();
    }
}
