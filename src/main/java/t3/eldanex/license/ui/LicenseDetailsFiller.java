/*
 * Writes one license's details into the details dialog's four text fields by visiting the license.
 * Each visit method forwards to a fill method that returns null. Registered licenses fill every
 * field and trials show only an expiry; non-commercial and absent licenses clear all four.
 */
package t3.eldanex.license.ui;

import java.text.DateFormat;
import java.util.Locale;

import app.common.license.License;
import app.common.license.LicenseVisitor;
import app.common.license.NoLicense;
import app.common.license.NonCommercialLicense;
import app.common.license.RegisteredLicense;
import app.common.license.TrialLicense;

class LicenseDetailsFiller implements LicenseVisitor {
    final LicenseDetailsDialog dialog;

    LicenseDetailsFiller(LicenseDetailsDialog dialog) {
        this.dialog = dialog;
    }

    public Void fillLicense(RegisteredLicense license) {
        this.dialog.panel.customerText.setText(license.getCustomerName());
        this.dialog.panel.companyText.setText(license.getCustomerCompany());
        // A site license shows a fixed label; otherwise the seat count is shown, e.g. 5 becomes
        // "5".
        if (license.isSiteLicense()) {
            this.dialog.panel.usersText.setText("Volume License");
        } else {
            this.dialog.panel.usersText.setText("" + license.getSeatCount());
        }

        // Style 0 is DateFormat.FULL, so the date is spelled out in the default locale.
        DateFormat df = DateFormat.getDateInstance(0, Locale.getDefault());
        // Both branches print the end date and differ only in wording: time-limited licenses
        // versus licenses whose end date bounds updates.
        if (license.isTimeLimited()) {
            this.dialog.panel.expirationText.setText("Valid until "
                    + df.format(license.getEndDate()));
        } else {
            this.dialog.panel.expirationText.setText(
                    "Valid for all updates until " + df.format(license.getEndDate()));
        }
        return null;
    }

    public Void fillEvaluation(TrialLicense trial) {
        this.dialog.panel.customerText.setText("");
        this.dialog.panel.companyText.setText("");
        this.dialog.panel.usersText.setText("");
        // A trial without an expiry date leaves the expiration field empty.
        if (null != trial.getExpiryDate()) {
            DateFormat df = DateFormat.getDateInstance(0, Locale.getDefault());
            this.dialog.panel.expirationText.setText("Free evaluation until "
                    + df.format(trial.getExpiryDate()));
        } else {
            this.dialog.panel.expirationText.setText("");
        }

        return null;
    }

    public Void fillUnknownLicense(NonCommercialLicense nonCommercial) {
        // A non-commercial license shows nothing, exactly like no license.
        this.clearFields(NoLicense.INSTANCE);
        return null;
    }

    public Void clearFields(NoLicense noLicense) {
        this.dialog.panel.customerText.setText("");
        this.dialog.panel.companyText.setText("");
        this.dialog.panel.usersText.setText("");
        this.dialog.panel.expirationText.setText("");
        return null;
    }

    @Override
    public Object visit(NoLicense noLicense) {
        return this.clearFields(noLicense);
    }

    @Override
    public Object visit(NonCommercialLicense nonCommercial) {
        return this.fillUnknownLicense(nonCommercial);
    }

    @Override
    public Object visit(TrialLicense trial) {
        return this.fillEvaluation(trial);
    }

    @Override
    public Object visit(RegisteredLicense license) {
        return this.fillLicense(license);
    }
}
