package app.common.license;

import java.util.Date;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import t3.eldanex.notification.NotificationMessages;
import t3.eldanex.notification.Notifier;

/**
 * Posts the reminder that fits the licenses in use: the days left of a trial, alone or on top of
 * an underlying license, or the end of a registered license or of its update period.
 */
public class LicenseReminder {
    /**
     * A registered license gets a reminder once fewer than this many whole days are left.
     */
    private static final long REMIND_DAYS = 14;

    private final License active;
    private final License underlying;
    private final Notifier notifier;

    /**
     * @param active     the license whose features are in use, possibly a trial
     * @param underlying the license that stays when a trial ends, or NONE
     */
    public LicenseReminder(License active, License underlying, Notifier notifier) {
        this.active = active;
        this.underlying = underlying;
        this.notifier = notifier;
    }

    public void trigger() {
        // Inactive licenses get no reminder. Licenses of other types also get none.
        if (active instanceof TrialLicense && active.getStatus().isActive()) {
            remindTrial((TrialLicense) active);
        } else if (active instanceof RegisteredLicense && active.getStatus().isActive()) {
            remindRegistered((RegisteredLicense) active);
        }
    }

    private void remindTrial(TrialLicense trial) {
        long days = trial.getDaysRemaining();
        String durationText = days == 1 ? "1 day" : days + " days";
        // A trial counts as boosted only when it runs on top of an active license that is not a
        // trial.
        boolean boosted = !underlying.isNone() && !underlying.isTrial() && underlying.getStatus().isActive();
        if (!boosted) {
            // Both zero and one remaining day read as the last day.
            if (days <= 1) {
                NotificationMessages.postTrialEndingToday(notifier);
            } else {
                NotificationMessages.postTrialEndingSoon(notifier, durationText);
            }
        } else if (days <= 1) {
            NotificationMessages.postBoostedTrialEndingToday(notifier);
        } else if (underlying.isPro()) {
            NotificationMessages.postProBoosted(notifier, durationText);
        } else if (underlying instanceof NonCommercialLicense) {
            NotificationMessages.postCoreBoosted(notifier, durationText);
        } else {
            NotificationMessages.postCoreBoostedDismissible(notifier, durationText);
        }
    }

    private void remindRegistered(RegisteredLicense license) {
        // This uses the wall clock, unlike getStatus, which uses the program's start time.
        Date now = new Date();
        // A perpetual license past its update period only reports that end, never a countdown.
        if (!license.isTimeLimited() && now.after(license.getUpdatesEndDate())) {
            NotificationMessages.postUpdatePeriodEnded(notifier, new DateTime(license.getUpdatesEndDate()));
            return;
        }
        Date end = license.isTimeLimited() ? license.getEndDate() : license.getUpdatesEndDate();
        // If a time-limited license's end passes during the run, the duration is negative. Its
        // days are then below 14, so the notice is still posted.
        Duration remaining = new Duration(now.getTime(), end.getTime());
        // For example, 13 days 23 hours left gives 13 standard days and posts. Exactly 14 days
        // does not.
        if (remaining.getStandardDays() < REMIND_DAYS) {
            NotificationMessages.postLicenseExpiry(notifier, license.isTimeLimited(), remaining);
        }
    }
}
