/*
 * Turns each license kind into a suffix string that starts with a dot and describes its end date
 * or day count. Each visit overload hands off to the matching describe method and returns that
 * string as an Object.
 */
package t3.utils.update;

import app.common.license.LicenseVisitor;
import app.common.license.NoLicense;
import app.common.license.NonCommercialLicense;
import app.common.license.RegisteredLicense;
import app.common.license.TrialLicense;

/**
 * Visits an arbitrary license formatting the expiry date, the days
 * left on trial, or the number of days a user has been using non
 * commercial code.
 */
class ExpiryTextFormatter implements LicenseVisitor {
    final UpdateChecker owner;
    
    ExpiryTextFormatter(final UpdateChecker owner) {
	this.owner = owner;
    }

    public  String describeUntil(final RegisteredLicense reg) {
	// The note and the formatted end date are both placed between dots, so a note "Pro" gives
	// ".Pro.until." followed by the date.
	return "." + reg.getNote() + ".until." + reg.getDateFormatter().format(reg.getEndDate());
    }
    
    public String describeDaysLeft(final TrialLicense trial) {
	// A trial with 14 days remaining yields ".14_days_left".
	return "." + trial.getDaysRemaining() + "_days_left";
    }
    
    public String describeDaysInUse(final NonCommercialLicense nonCommercial) {
	return "." + nonCommercial.getDaysSinceActivation() + "_days_in_use";
    }
    
    public String describeZeroDaysLeft(final NoLicense nolicense) {
	// Fixed text, the same as a trial with zero days remaining.
	return ".0_days_left";
    }

    @Override public Object visit(NoLicense visitee) {
	return describeZeroDaysLeft(visitee);
    }

    @Override public Object visit(NonCommercialLicense visitee) {
	return describeDaysInUse(visitee);
    }

    @Override public Object visit(TrialLicense visitee) {
	return describeDaysLeft(visitee);
    }

    @Override public Object visit(RegisteredLicense visitee) {
	return describeUntil(visitee);
    }
}
