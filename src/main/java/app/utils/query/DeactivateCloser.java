/*
 * Closes a popup shell as soon as it loses activation, for example when another window is clicked.
 */
package app.utils.query;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings({ "java:S110" })
final class DeactivateCloser extends ShellAdapter {

    final Shell popup;

    DeactivateCloser(Shell popup) {
        this.popup = popup;
    }

    @Override
    public void shellDeactivated(ShellEvent e) {
        popup.close();
    }

}
