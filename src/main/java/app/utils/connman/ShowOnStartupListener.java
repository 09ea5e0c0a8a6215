package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

import t3.utils.executable.AppSettings;

class ShowOnStartupListener extends SelectionAdapter {
    final ConnectionManagerDialog dialog;
    final Button button;

    ShowOnStartupListener(ConnectionManagerDialog dialog, Button button) {
        this.dialog = dialog;
        this.button = button;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        AppSettings.getInstance().setShowConnectionManagerOnStartup(this.button.getSelection());
        AppSettings.getInstance().save();
    }
}
