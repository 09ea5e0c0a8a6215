/*
 * Shows why a license is needed, then one row per license option, each a button with a wrapping
 * description. Clicking a button runs its action, which records a LicenseChoice through setChoice
 * and then asks the host to refresh and move to the next page. storeModel writes the current
 * choice, possibly null, into WizardState.licenseType. restoreModel clears the choice, so
 * returning to this page starts with nothing chosen.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

import t3.common.lic.dialog.NonCommercialDialog;
import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;
import app.utils.WebLink;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class LicenseChoicePage implements WizardPageView {

	private final WizardHost host;
	private LicenseChoice choice = null;
	private final StartupState context;

	public LicenseChoicePage(StartupState context, Composite parent, WizardHost host) {
		this.context = context;
		this.host = host;
		createControl(parent);
	}

	/**
	 * The choice is stored before host.refresh() and host.next(), so it is already set while the
	 * host refreshes and advances.
	 */
	private void setChoice(LicenseChoice choice) {
		this.choice = choice;
		host.refresh();
		host.next();
	}

	@Override
	public String getTitle() {
		// The title depends only on isLicenseExpired: true gives the registered-license message,
		// false the expired-trial message.
		if ( context.isLicenseExpired ) {
			return "Your registered license cannot be used with this version of Acme Workbench.";
		}
		return "Your trial license has expired."; 
	}

	/**
	 * Ignores the model and only forgets the in-memory choice.
	 */
	public void clearChoice(WizardState model) {
		choice = null;
	}
	
	public void saveTo(WizardState model) {
		model.licenseType = choice;
	}
	
	private void createControl(Composite parent) {
		Composite panel = new Composite(parent, SWT.NONE);
		// Three columns. The icon and the two-column intro form the first row, and the empty link
		// spanning all three adds a spacer row. Each addOption call then fills one row with a
		// two-column button and a one-column description.
		panel.setLayout(GridLayoutBuilder.fillDefaults().numColumns(1).equalWidth(false).spacing(5, 15).margins(15, 15).numColumns(3).create());
		panel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).hint(650, -1).grab(true, true).create());

		Label icon = new Label(panel, SWT.NONE);
		icon.setImage(ImageLoader.getImage("/t3/utils/fi/32x32/cross.png"));
		icon.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.TOP).grab(false, false).create());
	

		Link introText = new Link(panel, SWT.WRAP);
		introText.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(2, 1).indent(20, 0).grab(true, false).create());
		introText.setText("Thank you for evaluating Acme Workbench. Please select your preferred license model.");

		new Link(panel, SWT.WRAP).setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(3, 1).indent(0, 0).grab(true, false).create());

		SwtUtils.enableLinks(introText);

		addOption(panel, "Enter License Key", "I already have a license.",
				() -> setChoice(LicenseChoice.Registered));
		
		// A trial option appears only when hasPriorLicense is set. isNotActivated then picks the
		// renew wording over the start wording, and both record the Trial choice.
		if ( context.hasPriorLicense ) {
			if ( context.isNotActivated ) {
				addOption( panel, "Renew Trial",
						"I want to renew my trial and enjoy all features of Acme Workbench Enterprise for another 14 days for free.",
						() -> setChoice(LicenseChoice.Trial) );
			}
			else {
				addOption( panel, "Start Trial",
						"I want to try all features of Acme Workbench Enterprise for 14 days for free (this also allows commercial usage).",
						() -> setChoice(LicenseChoice.Trial) );
			}
		}
		
		addOption(panel, "Non-Commercial",
				"I am currently working on a non-commercial project and would like a free license for the project's duration.\n"
						+ "You can use the free non-commercial license only for personal projects that do not involve any paid-for work. "
						+ "If you’re using our product and getting paid for the work you’re completing with it, then we feel it is only right that "
						+ "our engineers who work hard to build Acme Workbench should get paid too. So if you’re working in any kind of commercial "
						+ "setting, part-time or full-time, you do need a commercial license. Our Core Freelancer single license is very "
						+ "affordable and available here: <a href=\""+WebLink.PRODUCTS+"\">"+WebLink.PRODUCTS+"</a>.",
				() -> {
					// A dialog result of 0 records NonCommercial. Any other result records null,
					// and setChoice still refreshes the host and moves to the next page.
					if ( 0 == new NonCommercialDialog(parent.getShell()).open() ) {
						setChoice(LicenseChoice.NonCommercial);
					}
					else {
						setChoice((LicenseChoice) null);
					}
				});
		}

	/**
	 * Adds one grid row. The description is a Link with SwtUtils.enableLinks applied, so it can
	 * carry anchor tags like the Non-Commercial text does.
	 */
	private void addOption(Composite parent, String caption, String description, Runnable action) {
		Button button = new Button(parent, SWT.NONE);
		button.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.TOP).span(2, 1).grab(false, false).create());
		button.setText(caption);
		button.addSelectionListener(new RunnableSelectionListener(action));

		Link description2 = new Link(parent, SWT.WRAP);
		description2.setLayoutData(
				LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).hint(400, -1).span(1, 1).indent(20, 0).grab(true, false).create());
		description2.setText(description);

		SwtUtils.enableLinks(description2);
	}

	@Override
	public void storeModel(Serializable model) {
		saveTo((WizardState) model);
	}

	@Override
	public void restoreModel(Serializable model) {
		clearChoice((WizardState) model);
	}

}
