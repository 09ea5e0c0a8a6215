package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.ToolItem;

import app.utils.gui.ImageLoader;

class ToggleSecondPasswordEchoAdapter extends SelectionAdapter {
    final ToolItem toolItem;
    final ConnectionDialog dialog;

    ToggleSecondPasswordEchoAdapter(ConnectionDialog dialog, ToolItem item) {
        this.dialog = dialog;
        toolItem = item;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        if (dialog.secondPasswordText.getEchoChar() == '\u0000') {
            dialog.secondPasswordText.setEchoChar(dialog.passwordEchoChar);
            toolItem.setImage(ImageLoader.getImage(ConnectionDialog.EYE_ICON));
        } else {
            dialog.secondPasswordText.setEchoChar('\u0000');
            toolItem.setImage(ImageLoader.getImage(ConnectionDialog.EYE_BLOCKED_ICON));
        }
    }
}
