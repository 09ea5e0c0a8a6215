/*
 * Writes indented detail lines for each license kind to a line consumer. Each visit returns null.
 */
package app.common.license;

import java.util.function.Consumer;

/**
 * Uses raw types, so the consumer receives plain strings with no generic checking.
 */
final class LicenseDumpVisitor implements LicenseVisitor {

    final Consumer consumer;

    LicenseDumpVisitor(Consumer consumer) {
        this.consumer = consumer;
    }

    @Override
    public Object visit(RegisteredLicense license) {
        consumer.accept("       > License Holder:  " + license.getDisplayName());
        consumer.accept("       > License Key:     " + license.getLicenseId());
        consumer.accept("       > Notes Fields:    " + license.getNote());
        consumer.accept("       > Unique ID:       " + license.getTimestamp());
        consumer.accept("       > Quantity:        " + license.getSeatCount());
        consumer.accept("       > Supported Until: " + license.getUpdatesEndDate());
        consumer.accept("       > Valid From:      " + license.getStartDate());
        consumer.accept("       > Valid Until:     " + license.getEndDate());
        return null;
    }

    @Override
    public Object visit(TrialLicense license) {
        consumer.accept("       > Expiration Date: " + license.getExpiryDate());
        consumer.accept("       > Days Remaining:  " + license.getDaysRemaining());
        consumer.accept("       > Issue Date:      " + license.getStartDate());
        consumer.accept("       > Trial Duration:  " + license.getTrialLength());
        consumer.accept("       > Is Expired:      " + license.isExpired());
        consumer.accept("       > Is Renewed:      " + license.isActivated());
        return null;
    }

    @Override
    public Object visit(NonCommercialLicense license) {
        consumer.accept("       > Issue Date:      " + license.getActivationDate());
        consumer.accept("       > Days Used:       " + license.getDaysSinceActivation());
        return null;
    }

    /**
     * A missing license produces one marker line instead of details.
     */
    @Override
    public Object visit(NoLicense license) {
        consumer.accept("       [NO LICENSE]");
        return null;
    }
}
