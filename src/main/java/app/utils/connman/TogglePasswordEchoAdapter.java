package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.gui.ImageLoader;

class TogglePasswordEchoAdapter extends SelectionAdapter {
    final ToolItem toolItem;
    final ConnectionDialog dialog;

    TogglePasswordEchoAdapter(ConnectionDialog dialog, ToolItem item) {
        this.dialog = dialog;
        toolItem = item;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (dialog.kerberosPasswordText.getEchoChar() == '\u0000') {
            dialog.kerberosPasswordText.setEchoChar(dialog.passwordEchoChar);
            toolItem.setImage(ImageLoader.getImage(ConnectionDialog.EYE_ICON));
        } else {
            dialog.kerberosPasswordText.setEchoChar('\u0000');
            toolItem.setImage(ImageLoader.getImage(ConnectionDialog.EYE_BLOCKED_ICON));
        }
    }
}
