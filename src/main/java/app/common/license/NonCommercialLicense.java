/*
 * Represents the Core non-commercial license as a value built from its stored activation time and
 * a fixed "now". getStatus returns an active status in every case, and the only edition is CORE.
 */
package app.common.license;

import java.util.Date;
import java.util.EnumSet;
import java.util.concurrent.TimeUnit;

import app.utils.Edition;

/**
 * The free Core license for non-commercial use; it does not expire.
 */
public class NonCommercialLicense implements License {
    private final Date activationDate;
    /**
     * The time the license is measured against; its manager passes the program start time rather
     * than the live clock.
     */
    private final Date now;

    public NonCommercialLicense(Date activationDate, Date now) {
        this.activationDate = activationDate;
        this.now = now;
    }

    @Override
    public String getName() {
        return "Non-Commercial License";
    }

    @Override
    public <T> T accept(LicenseVisitor<T> visitor) {
        return visitor.visit(this);
    }

    @Override
    public EnumSet<Edition> getEditions() {
        return EnumSet.of(Edition.CORE);
    }

    public Date getActivationDate() {
        return activationDate;
    }

    public long getDaysSinceActivation() {
        // An activation later than now is clamped to zero, and partial days are truncated, so a
        // span of 47 hours gives 1.
        return TimeUnit.MILLISECONDS.toDays(Math.max(0, now.getTime() - activationDate.getTime()));
    }

    @Override
    public LicenseStatus getStatus() {
        return LicenseStatus.ofActive("Non-Commercial License",
                "Licensed for non-commercial use of " + Edition.CORE.getFullAppName() + ".");
    }
}
