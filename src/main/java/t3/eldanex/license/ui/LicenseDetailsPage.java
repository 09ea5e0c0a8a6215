/*
 * Validates the license key held in WizardState and shows either its details or an error, swapping
 * two child panels with a StackLayout. restoreModel calls loadKey, which re-runs validation
 * through reset only when the key differs from the last one seen. reset decodes the key with
 * StartupState.getLicense, then routes to error or showValidLicense. Each of those sets the title,
 * picks the top panel and refreshes the host. showDetails fills the editions and status fields
 * itself and hands the license to LicenseDetailsVisitor for the type-specific fields; storeModel
 * writes nothing back.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.pmw.tinylog.Logger;

import app.common.license.License;
import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;
import app.utils.Edition;
import app.utils.TextUtils;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

public class LicenseDetailsPage implements WizardPageView {

	private final WizardHost host;
	private Composite panel;
	/**
	 * Shown until the first validation replaces it through error or showValidLicense.
	 */
	private String title = "Checking your license..."; 
	private StackLayout stackLayout = new StackLayout();
	private Composite detailsPanel;

	public LicenseDetailsPage(StartupState context, Composite parent, WizardHost host) {
		this.context = context;
		this.host = host;
		createControl(parent);
	}

	@Override
	public String getTitle() {
		return title; 
	}

	private final StartupState context;

	public void loadKey(WizardState model) {
		// Validation reruns only when the model key differs from the last key seen. Revisiting the
		// page with the same key keeps the current panel, title and license.
		if ( TextUtils.nullToEmpty( licenseKey ).equals( model.licenseKey ) ) {
			// key unchanged: keep the current validation result
		}
		else {
			license = null;
			licenseKey = model.licenseKey;
			reset();
		}
	}
	public void saveKey(WizardState model) {
	}
	
	/**
	 * Package-visible so LicenseDetailsVisitor can fill them.
	 */
	Text customerName;
	Text companyName;
	Text expirationText;
	Text licensedUsers;
	private Text editionsText;
	
	private Text statusText;
	private LicenseStatusPanel errorPanel;
	
	private License license;
	private String licenseKey;
	
	
	private void showValidLicense(License license) {
		title = "Your license key was successfully validated.";
		showDetails(license);
		stackLayout.topControl = detailsPanel;
		host.refresh();
	}
	
	private void error(String title, String message) {
		this.title = title;
		errorPanel.setErrorMessage(message);
		stackLayout.topControl = errorPanel;
		host.refresh();
	}
	
	/**
	 * Needs panel and errorPanel from createControl. An exception while decoding is logged and
	 * treated like a null license, which gives the invalid-key error. A decoded but inactive
	 * license is handed to the error panel via setLicenseStatus and shows its status title and
	 * description.
	 */
	private void reset() {
		errorPanel.setLicenseStatus(null);
		try {
			license = null;  // cleared first so a failed decode leaves no stale license
			license = context.getLicense(licenseKey);
		}
		catch (Exception e) {
			Logger.error(e, "Unable to decode license.");
		}
		if (license == null) {
			error("Invalid license key",
					"Please make sure you have copied all text between and including the --- markers at the start and end of the license key.");
		}
		else {
			errorPanel.setLicenseStatus( license );
			
			if ( !license.getStatus().isActive() ) {
				error(license.getStatus().getTitle(), license.getStatus().getDescription());
			}
			else {
				showValidLicense(license);
			}
		}
		// Lays out all descendants again so the StackLayout shows the newly chosen top control.
		panel.layout(true, true);
	}

	private void createControl(Composite parent) {
		panel = new Composite(parent, SWT.NONE);
		panel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).minSize(450, 250).create());
		panel.setLayout(stackLayout);
		detailsPanel = createDetailsPanel(panel);
		errorPanel = new LicenseStatusPanel(panel);
		// The error panel stays on top until the first reset picks a panel.
		stackLayout.topControl = errorPanel;
	}

	private Composite createDetailsPanel(Composite parent) {
		Composite panel = new Composite(parent, SWT.NONE);
		// Three columns. Each field row is an indent cell, a caption and a read-only Text. The
		// LabelWidthComposite in the first field row sets the indent column's width, and later
		// rows use empty labels as placeholders.
		panel.setLayout(GridLayoutBuilder.fillDefaults().numColumns(3).equalWidth(false).margins(10,10).create());
		panel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).minSize(450, 250).create());

		Label icon = new Label(panel, SWT.NONE);
		icon.setImage(ImageLoader.getImage("/t3/utils/fi/32x32/tick.png"));
		icon.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER).span(1, 1).grab(false, false).create());
		
		Label licenseLabel = new Label(panel, SWT.NONE);
		licenseLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER).span(2, 1).grab(false, false).create());
		licenseLabel.setText("This software is licensed for:");

		new LabelWidthComposite(panel, SWT.NONE);
		new Label(panel, SWT.NONE).setText("Customer name:");

		customerName = new Text(panel, SWT.BORDER);
		customerName.setEditable(false);
		customerName.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());

		new Label(panel, SWT.NONE);
		new Label(panel, SWT.NONE).setText("Company name:");

		companyName = new Text(panel, SWT.BORDER);
		companyName.setEditable(false);
		companyName.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());
		
		new Label(panel, SWT.NONE);
		new Label(panel, SWT.NONE).setText("Expiration date:");
		
		expirationText = new Text(panel, SWT.BORDER);
		expirationText.setEditable(false);
		expirationText.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());
		
		new Label(panel, SWT.NONE);
		new Label(panel, SWT.NONE).setText("Licensed Users:");
		
		licensedUsers = new Text(panel, SWT.BORDER);
		licensedUsers.setEditable(false);
		licensedUsers.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());
		
		new Label(panel, SWT.NONE);
		new Label(panel, SWT.NONE).setText("Licensed editions:");

		editionsText = new Text(panel, SWT.BORDER);
		editionsText.setEditable(false);
		editionsText.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());

		new Label(panel, SWT.NONE);
		new Label(panel, SWT.NONE).setText("License status:");

		statusText = new Text(panel, SWT.BORDER);
		statusText.setEditable(false);
		statusText.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(1, 1).grab(true, false).create());

		Label spacer = new Label(panel, SWT.NONE);

		return panel;
	}

	public void showDetails(License license) {
		// A null or none license blanks every field and shows "No license details" instead of
		// calling the visitor.
		if (license == null || license.isNone()) {
			customerName.setText("");
			companyName.setText("");
			expirationText.setText("");
			licensedUsers.setText("");
			editionsText.setText("");
			statusText.setText("No license details");
			return;
		}

		// Editions are joined with ", " in the order getEditions returns them; two editions give
		// "<first full name>, <second full name>".
		StringBuilder editions = new StringBuilder();
		for ( Edition e : license.getEditions() ) {
			if ( editions.length() > 0 ) {
				editions.append(", ");
			}
			editions.append( e.getFullAppName() );
		}
		editionsText.setText( editions.toString() );
		statusText.setText( license.getStatus().getTitle() );
		
		// Runs last, after editions and status are filled, to set the customer, company, users and
		// expiry fields.
		license.accept(new LicenseDetailsVisitor(this));
	}

	@Override
	public void storeModel(Serializable model) {
		saveKey((WizardState) model);
	}

	@Override
	public void restoreModel(Serializable model) {
		loadKey((WizardState) model);
	}

}
