/*
 * Hides a popup shell when it loses focus and disposes it one second later through
 * ShellDisposeRunnable.
 */
package app.utils.gui;

import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

final class FocusHideListener extends FocusAdapter {
  final Shell shell;

  FocusHideListener(Shell shell) {
    this.shell = shell;
  }

  @Override
  public void focusLost(FocusEvent e) {
    shell.setVisible(false);
    // ShellDisposeRunnable reads the shell field when the timer fires.
    Display.getDefault().timerExec(1000, new ShellDisposeRunnable(this));
  }
}
