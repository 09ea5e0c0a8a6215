/*
 * Handles toggling the rich content button in the preferences dialog. Checking it on a system
 * other than Windows or macOS, where RichContentChecker reports it unavailable, first shows a
 * warning about a possible crash at the next start. Every toggle, on or off, then shows a notice
 * that a restart is needed.
 */
package t3.utils.gui.preferences;

import org.apache.commons.lang3.SystemUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.utils.StudioApp;
import t3.utils.gui.browser.check.RichContentChecker;

class RichContentListener extends SelectionAdapter {
	final PreferencesDialog          page;

	RichContentListener(final PreferencesDialog page) {
		super();
		this.page = page;
	}
	
	@Override
	public void widgetSelected(final SelectionEvent e) {
        // No warning when the box is being cleared, on Windows or macOS, or when the checker finds
        // rich content; only enabling elsewhere reaches the warning branch.
        if (!page.richContentButton.getSelection()
            || SystemUtils.IS_OS_WINDOWS
            || SystemUtils.IS_OS_MAC
            || RichContentChecker.isAvailable()) {
            // All is good
        } else {
            // Rich content is being enabled where it is likely not available: warn the user.
            MessageDialog.openWarning(page.getShell(),
                                       "Do you really want to enable rich content?",
                                       "We detected that rich content is likely not available on your system." +
                                           " You can activate the use of rich content anyway." +
                                           " Beaware that this might lead to " +
                                           StudioApp.getName() +
                                           " crashing next time you start it." +
                                           " If it does, just restart it again and rich content will be automatically disabled.");

        }
        // Outside the if, so this restart notice follows every click, including after the warning.
        MessageDialog.openInformation(page.getShell(), "Restart required.",
                                      "You need to restart " +
                                          StudioApp.getName() +
                                          " for this change to take effect.");
	}

}
