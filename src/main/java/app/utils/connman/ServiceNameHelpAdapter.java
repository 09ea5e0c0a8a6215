/*
 * Shows a help popup, anchored to the service name text field, that explains when that field is
 * needed.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;

import app.utils.gui.LayoutHelper;

class ServiceNameHelpAdapter extends SelectionAdapter {
    final ConnectionDialog dialog;

    ServiceNameHelpAdapter(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // Unlike the other help adapters, this one anchors the popup to the dialog's
        // serviceNameText rather than to a toolbar.
        Shell toLeft = LayoutHelper.showPopup(dialog.getShell(),
                "This is used when the service's name is different that the default 'mongodb'.",
                400,
                200,
                dialog.serviceNameText);
        toLeft.setVisible(true);
        toLeft.setFocus();
    }
}
