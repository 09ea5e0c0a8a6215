/*
 * Shows a fixed title and a message with clickable links after a license action has completed.
 * Instances come only from the two static factories, which pass the title and message to the
 * private constructor. The page keeps no wizard state, so storeModel and restoreModel forward to
 * the empty saveState and loadState methods.
 */
package t3.eldanex.license.ui;

import java.io.Serializable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Link;

import t3.eldanex.license.page.WizardHost;
import t3.eldanex.license.page.WizardPageView;
import app.utils.gui.ImageLoader;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

public class LicenseMessagePage implements WizardPageView {

	private final WizardHost host;
	private Composite panel;
	private final StartupState context;
	/**
	 * These initial values are always replaced by the constructor arguments.
	 */
	private String title = "Checking your license..."; 
	private String message = "Checking your license..."; 

	private LicenseMessagePage(StartupState context, Composite parent, WizardHost host, String title, String message) {
		this.context = context;
		this.host = host;
		this.title = title;
		this.message = message;
		createControl(parent);
	}

	@Override
	public String getTitle() {
		return title; 
	}

	public void loadState(WizardState model) {
		
	}
	public void saveState(WizardState model) {
		
	}

	private void createControl(Composite parent) {
		panel = new Composite(parent, SWT.NONE);
		// Three columns: the icon in the first, and the message link spanning the other two.
		panel.setLayout(GridLayoutBuilder.fillDefaults().numColumns(3).equalWidth(false).margins(10,10).create());
		panel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.FILL).grab(true, true).minSize(450, 250).create());
		
		Label icon = new Label(panel, SWT.NONE);
		icon.setImage(ImageLoader.getImage("/t3/utils/fi/32x32/tick.png"));
		icon.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.LEFT, SWT.CENTER).span(1, 1).grab(false, false).create());
		
		Link notActivatedLabel = new Link(panel, SWT.WRAP);

		notActivatedLabel.setLayoutData(LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).span(2, 1).indent( 30, 0 ).grab(true, false).create());

		// Set as Link text with SwtUtils.enableLinks applied, so the anchor tags in the factory
		// messages can be clicked.
		notActivatedLabel.setText(message);

		SwtUtils.enableLinks(notActivatedLabel);
	}
	
	/**
	 * Builds the page shown after a non-commercial license becomes active; its title repeats the
	 * message's first sentence.
	 */
	public static WizardPageView nonCommercialActive(StartupState context, Composite parent, WizardHost host) {
		return new LicenseMessagePage(context, parent, host,	
				"Your Non-Commercial license is now active.",
				"Your Non-Commercial license is now active.\n\nWhen your project status changes just let us know and we’ll upgrade you "
						+ "straightaway.\nContact <a href=\"mailto:support@acme.example\">support@acme.example</a>."
				);
	}
	
	/**
	 * Builds the page shown after a trial renewal, with the same layout and different wording.
	 */
	public static WizardPageView trialRenewed(StartupState context, Composite parent, WizardHost host) {
		return new LicenseMessagePage(context, parent, host,	
				"Your trial license has been renewed.",
				"Your trial license has been renewed.\n\nDon’t forget we’re here to help during your evaluation.\n"
						+ "Just get in touch via <a href=\"mailto:support@acme.example\">support@acme.example</a>.");
	}

	@Override
	public void storeModel(Serializable model) {
		saveState((WizardState) model);
	}

	@Override
	public void restoreModel(Serializable model) {
		loadState((WizardState) model);
	}

}
