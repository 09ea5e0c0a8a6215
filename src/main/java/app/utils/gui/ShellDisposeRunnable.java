/*
 * Disposes a FocusHideListener's popup shell when its one-second timer fires.
 */
package app.utils.gui;

class ShellDisposeRunnable implements Runnable {
  final FocusHideListener owner;
  ShellDisposeRunnable(FocusHideListener owner) {
    this.owner = owner;
  }
  @Override
  public void run() {
    owner.shell.dispose();
  }
}
