/*
 * Shows a help popup, anchored to the given toolbar, that explains when the chosen read preference
 * takes effect.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;

import app.utils.gui.LayoutHelper;

class ReadPreferenceHelpAdapter extends SelectionAdapter {
    final ToolBar toolBar;
    final ConnectionDialog dialog;

    ReadPreferenceHelpAdapter(ConnectionDialog dialog, ToolBar bar) {
        this.dialog = dialog;
        toolBar = bar;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        // The popup's parent is the dialog's shell, and the toolbar passed in is its anchor.
        Shell toTheLeft = LayoutHelper.showPopup(dialog.getShell(),
                "Read Preference will be applied if the connection involves a Replica Set (even if it is " + " behind a mongos",
                400,
                200,
                toolBar);
        toTheLeft.setVisible(true);
        toTheLeft.setFocus();
    }
}
