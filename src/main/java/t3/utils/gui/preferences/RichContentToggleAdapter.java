/*
 * Listener on the rich content checkbox. When the box is checked on a system that is neither
 * Windows nor macOS and RichContentChecker reports rich content unavailable, it warns first; after
 * that it always shows a restart notice, whether the box was checked or cleared.
 */
package t3.utils.gui.preferences;

import org.apache.commons.lang3.SystemUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.StudioApp;
import t3.utils.gui.browser.check.RichContentChecker;

class RichContentToggleAdapter
    extends SelectionAdapter
{

  final PreferencesDialog owner;

  RichContentToggleAdapter(final PreferencesDialog owner)
  {
    this.owner = owner;
  }

  @Override
  public void widgetSelected(final SelectionEvent e)
  {
    // The warning only informs the user. It doesn't clear the checkbox, so the user's choice still
    // stands.
    if (owner.richContentButton.getSelection() &&
        !(SystemUtils.IS_OS_WINDOWS || SystemUtils.IS_OS_MAC || RichContentChecker.isAvailable())) {
      MessageDialog.openWarning(owner.getShell(), "Do you really want to enable rich content?",
          "We detected that rich content is likely not available on your system. " +
              "You can activate the use of rich content anyway. Be aware that " +
              "this might lead to " + StudioApp.getName() + " crashing next time you start it. If it does, " +
              "just restart it again and rich content will be automatically disabled.");
    }

    MessageDialog.openInformation(owner.getShell(), "Restart required.",
        "You need to restart " + StudioApp.getName() + " for this change to take effect.");
  }
}
