/*
 * Selection listener that only tells the user, in a dialog over the preferences shell, that the
 * changed setting takes effect after a restart. It doesn't save anything or restart anything
 * itself.
 */
package t3.utils.gui.preferences;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.StudioApp;

class RestartNoticeAdapter
    extends SelectionAdapter
{

  final PreferencesDialog owner;

  RestartNoticeAdapter(final PreferencesDialog owner) {this.owner = owner;}

  @Override
  public void widgetSelected(final SelectionEvent e)
  {
    MessageDialog.openInformation(owner.getShell(), "Restart required.",
                                  "For this change to take effect, you need to restart " +
                                      StudioApp.getName() + ".");
  }
}
