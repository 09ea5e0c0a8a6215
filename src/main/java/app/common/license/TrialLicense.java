/*
 * Models one trial as a start plus trialLength days, judged against a "now" fixed at construction.
 * Expiry, days remaining and status are all derived from these values. Within this class,
 * activated only chooses the hint shown on an expired trial and is reported by isActivated.
 */
package app.common.license;

import java.util.Date;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import app.utils.Edition;
import app.utils.TextUtils;

/**
 * A time-limited trial of an edition. A trial that was started without renewal is not activated;
 * renewing it once activates it.
 */
public class TrialLicense implements License {
    private final Edition edition;
    private final Date startDate;
    private final int trialLength;
    private final boolean activated;
    private final Date now;

    public TrialLicense(Edition edition, Date startDate, int trialLength, boolean activated, Date now) {
        this.edition = edition;
        this.startDate = startDate;
        this.trialLength = trialLength;
        this.activated = activated;
        this.now = now;
    }

    @Override
    public String getName() {
        return "Trial License";
    }

    @Override
    public boolean isTrial() {
        return true;
    }

    /**
     * The trial allows commercial usage, as the license choice promises.
     */
    @Override
    public boolean isCommercial() {
        return true;
    }

    @Override
    public <T> T accept(LicenseVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public EnumSet<Edition> getEditions() {
        return EnumSet.of(edition);
    }

    public Date getStartDate() {
        return startDate;
    }

    public int getTrialLength() {
        return trialLength;
    }

    public Date getExpiryDate() {
        // The length counts whole days in milliseconds, so a 14-day trial ends 1,209,600,000 ms
        // after its start.
        return new Date(startDate.getTime() + TimeUnit.DAYS.toMillis(trialLength));
    }

    /**
     * A trial whose start lies after now does not run either.
     */
    public boolean isExpired() {
        // The expiry instant itself already counts as expired.
        return now.before(startDate) || !now.before(getExpiryDate());
    }

    public boolean isActivated() {
        return activated;
    }

    /**
     * Started days count as remaining, so a trial on its last day has one day left.
     */
    public long getDaysRemaining() {
        // Expired trials, including those not yet started, report 0.
        long left = isExpired() ? 0 : getExpiryDate().getTime() - now.getTime();
        // Ceiling division by one day. With 36 hours left, (129,600,000 + 86,399,999) / 86,400,000
        // = 2, and a single millisecond left still gives 1.
        return left <= 0 ? 0 : (left + TimeUnit.DAYS.toMillis(1) - 1) / TimeUnit.DAYS.toMillis(1);
    }

    @Override
    public LicenseStatus getStatus() {
        // This check comes before isExpired, which is also true for a future start, so the "starts
        // after today" message takes precedence.
        if (now.before(startDate)) {
            return LicenseStatus.ofInactive("Your trial license is not valid.",
                    "Your trial of " + edition.getFullAppName() + " starts after today, on "
                            + TextUtils.formatDate(startDate) + ".", "");
        }
        if (isExpired()) {
            return LicenseStatus.ofInactive("Your trial license has expired.",
                    "Your trial of " + edition.getFullAppName() + " expired on "
                            + TextUtils.formatDate(getExpiryDate()) + ".",
                    activated ? "The trial has already been renewed once."
                            : "You can renew the trial once for another " + trialLength + " days.");
        }
        return LicenseStatus.ofActiveWithHint("Trial License",
                "Free evaluation of " + edition.getFullAppName() + " until " + TextUtils.formatDate(getExpiryDate()) + ".",
                getDaysRemaining() + " days left");
    }
}
