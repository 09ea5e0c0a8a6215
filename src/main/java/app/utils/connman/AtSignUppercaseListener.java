/*
 * Keeps the part of the Kerberos user field from the first '@' onward in upper case while the user
 * types, and puts the caret back where it was after the text is rewritten.
 */
package app.utils.connman;

import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;

class AtSignUppercaseListener implements ModifyListener {
    final ConnectionDialog dialog;

    AtSignUppercaseListener(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void modifyText(ModifyEvent e) {
        String original = dialog.kerberosUserText.getText();
        String updated = original;
        int i = updated.indexOf('@');
        if (i >= 0) {
            updated = updated.substring(0, i) + updated.substring(i).toUpperCase();
        }
        // setText fires this listener again, but the second pass finds nothing to change, so the
        // loop stops here.
        if (!updated.equals(original)) {
            // The caret offset is saved first because replacing the text moves the caret.
            int pos = dialog.kerberosUserText.getSelection().x;
            dialog.kerberosUserText.setText(updated);
            dialog.kerberosUserText.setSelection(pos);
        }
    }
}
