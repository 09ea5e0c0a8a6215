/*
 * Fills the license-type-specific fields of LicenseDetailsPage. showDetails calls it after the
 * editions and status fields are set, and every visit method returns null.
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
import app.utils.TextUtils;

class LicenseDetailsVisitor implements LicenseVisitor<Void> {

	final LicenseDetailsPage page;

	LicenseDetailsVisitor(LicenseDetailsPage page) {
		this.page = page;
	}

	@Override
	public Void visit(RegisteredLicense license) {
		page.customerName.setText(license.getCustomerName());
		page.companyName.setText(license.getCustomerCompany());
		// A site license shows a fixed volume label instead of the seat count.
		if (license.isSiteLicense())
			page.licensedUsers.setText( "Volume License" );
		else
			page.licensedUsers.setText("" + license.getSeatCount());
		// Both branches format getEndDate in the default locale's full date style; isTimeLimited
		// only chooses between the expiry and the updates-until wording.
		DateFormat format = DateFormat.getDateInstance(DateFormat.FULL, Locale.getDefault());
		if ( license.isTimeLimited() ) {
			page.expirationText.setText( "Valid until " + format.format(license.getEndDate()));
		} else {
			page.expirationText.setText("Valid for all updates until " + format.format(license.getEndDate()));
		}

		return null;
	}

	@Override
	public Void visit(TrialLicense trial) {
		page.customerName.setText("");
		page.companyName.setText("");
		page.licensedUsers.setText("");
		// A trial without an expiry date leaves the expiration field empty.
		if ( null != trial.getExpiryDate() ) {
			page.expirationText.setText("Free evaluation until " + TextUtils.formatDate( trial.getExpiryDate() ) );
		}
		else {
			page.expirationText.setText("");
		}

		return null;
	}

	@Override
	public Void visit(NonCommercialLicense license) {
		// Reuses the NoLicense handling, which clears the customer, company, users and expiry
		// fields.
		visit(NoLicense.INSTANCE);
		return null;
	}

	@Override
	public Void visit(NoLicense license) {
		page.customerName.setText("");
		page.companyName.setText("");
		page.licensedUsers.setText("");
		page.expirationText.setText("");

		return null;
	}

}
