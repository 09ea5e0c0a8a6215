/*
 * A checkable group that keeps the client certificate controls in step with the SSL checkbox each
 * time its checked state changes.
 */
package app.utils.connman;

import org.eclipse.swt.widgets.Composite;

import t3.utils.controls.CheckableGroup;

class SelectionAwarePanel extends CheckableGroup {
    final ConnectionDialog dialog;

    SelectionAwarePanel(ConnectionDialog dialog, Composite parent) {
        super(parent);
        this.dialog = dialog;
    }

    @Override
    protected void onCheckedChanged(boolean newState) {
        super.onCheckedChanged(newState);
        // This follows the SSL checkbox's selection rather than newState, and runs after the
        // group's own handling.
        dialog.setClientCertEnabled(dialog.useSslCheckbox.getSelection());
    }
}
