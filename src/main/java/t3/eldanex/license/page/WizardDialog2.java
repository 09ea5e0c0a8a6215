/*
 * Wizard dialog for a WizardController with no parent shell. Its page area is scaled from 850 wide
 * and 450 high, or 530 high on Linux, and next triggers the Next button's handling from code.
 */
package t3.eldanex.license.page;

import app.platform.ServiceLocator;
import t3.utils.gui.wizard.BaseWizardDialog;
import t3.utils.swt.SwtUtils;

/**
 * The WizardDialog class which handles the navigation of the pages.
 * 
 */
class WizardDialog2 extends BaseWizardDialog {

	final WizardModel wizardModel;

	public WizardDialog2(final WizardModel wizardModel, final WizardController controller) {
		super(null, controller);
		this.wizardModel = wizardModel;
		int height = 450;
		if (ServiceLocator.getSystemInfo().isLinux()) {
			height = 530;
		}
		setPageSize(SwtUtils.scaleWidth(850), SwtUtils.scaleHeight(height));
	}

	public void next() {
		nextPressed();
	}

}
