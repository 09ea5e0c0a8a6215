/*
 * Turns closing the help shell into hiding it by cancelling the close, so HelpPopup can show the
 * same shell again.
 */
package t3.utils.editor;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;

final class HelpShellListener extends ShellAdapter {
    @Override
    public void shellClosed(ShellEvent e) {
        HelpPopup.shell.setVisible(false);
        e.doit = false;
    }
}
