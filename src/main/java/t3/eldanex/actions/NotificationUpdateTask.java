/*
 * Timer task that builds a license reminder from the app's active and trial licenses and the
 * window's start view, then triggers it; any throwable is logged so one failed run does not end
 * the timer's thread.
 */
package t3.eldanex.actions;

import java.util.TimerTask;

import org.pmw.tinylog.Logger;

import app.common.license.LicenseReminder;
import app.utils.StudioApp;

class NotificationUpdateTask extends TimerTask {
    NotificationUpdateTask(AppWindow window) {
        super();
        dialog = window;
    }

    @Override
    public void run() {
        try {
            (new LicenseReminder(StudioApp.getActiveLicense(), StudioApp.getTrialLicense(), dialog.startView)).trigger();
        }
        catch (Throwable throwable) {
            Logger.error(throwable, "Failed to update the notification area.", new Object[0]);
        }
    }

    final AppWindow dialog;
}
