/*
 * Gives pages a WizardHost whose refresh updates the dialog through the model and whose next
 * advances the dialog.
 */
package t3.eldanex.license.page;

class WizardHostAdapter implements WizardHost {

	final WizardModel wizardModel;

	WizardHostAdapter(final WizardModel wizardModel) {
		this.wizardModel = wizardModel;
	}

	@Override public void refresh() { this.wizardModel.refresh(); }
	@Override public void next() { this.wizardModel.dialog.next(); }

}
