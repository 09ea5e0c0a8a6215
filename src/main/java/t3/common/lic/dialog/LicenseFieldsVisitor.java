/*
 * Writes one license's details into the license dialog's read-only fields, choosing what to show
 * from the concrete license type through the visit overloads. LicenseDialog.showLicense clears the
 * fields and sets the status before calling accept, so each case writes only what differs. Every
 * case returns null.
 */
package t3.common.lic.dialog;

import java.text.DateFormat;
import java.util.Locale;

import app.common.license.LicenseVisitor;
import app.common.license.NoLicense;
import app.common.license.NonCommercialLicense;
import app.common.license.RegisteredLicense;
import app.common.license.TrialLicense;
import app.utils.Edition;

class LicenseFieldsVisitor implements LicenseVisitor<Void> {
    final LicenseDialog dialog;

    LicenseFieldsVisitor(LicenseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public Void visit(RegisteredLicense license) {
        dialog.setLicensed(true);
        dialog.customerNameText.setText(license.getCustomerName());
        dialog.companyNameText.setText(license.getCustomerCompany());
        // A site license has no seat count to show, so a fixed label replaces the number.
        if (license.isSiteLicense()) {
            dialog.usersText.setText("Volume License");
        } else {
            dialog.usersText.setText("" + license.getSeatCount());
        }
        // FULL style in the default locale, which spells out the weekday and month names.
        final DateFormat formatter = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
        // Both branches show the end date; only the wording tells whether the license itself stops
        // or only its eligibility for updates ends.
        if (license.isTimeLimited()) {
            dialog.expirationText.setText("Valid until " + formatter.format(license.getEndDate()));
        } else {
            dialog.expirationText.setText("Valid for all updates until " + formatter.format(license.getEndDate()));
        }

        // Joins edition names with commas: two editions A and B give "A, B", a single edition
        // gives just its name, and no editions give an empty field.
        StringBuilder builder = new StringBuilder();
        for (Edition edition : (Iterable<Edition>) license.getEditions()) {
            if (builder.length() > 0) {
                builder.append(", ");
            }
            builder.append(edition.getFullAppName());
        }
        dialog.editionsText.setText(builder.toString());
        return null;
    }

    @Override
    public Void visit(TrialLicense license) {
        dialog.setLicensed(false);
        dialog.customerNameText.setText("");
        dialog.companyNameText.setText("");
        dialog.usersText.setText("");
        dialog.editionsText.setText(Edition.ENTERPRISE.getFullAppName());
        // A trial without an expiry date gets an empty expiry field.
        if (null != license.getExpiryDate()) {
            final DateFormat formatter = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
            dialog.expirationText.setText("Free evaluation until " + formatter.format(license.getExpiryDate()));
        } else {
            dialog.expirationText.setText("");
        }
        return null;
    }

    @Override
    public Void visit(NonCommercialLicense license) {
        dialog.setLicensed(false);
        // Names, users and expiry keep the empty values that showLicense set.
        dialog.statusText.setText(license.getStatus().getTitle());
        dialog.editionsText.setText(Edition.CORE.getFullAppName());
        return null;
    }

    @Override
    public Void visit(NoLicense nothing) {
        dialog.setLicensed(false);
        dialog.customerNameText.setText("");
        dialog.companyNameText.setText("");
        dialog.usersText.setText("");
        dialog.expirationText.setText("");
        return null;
    }
}
