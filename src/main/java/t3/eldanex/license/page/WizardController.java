/*
 * Adapts a WizardModel to the JFace wizard base class. Pages come from the model's page entries,
 * and the start page is the head of the model's history. Finishing is allowed only while the state
 * that follows the page at the head of history is terminal. Finishing then copies that state and
 * the page's model into the model's result fields.
 */
package t3.eldanex.license.page;

import org.eclipse.jface.wizard.IWizardPage;

import t3.utils.gui.wizard.BaseWizard;

/**
 * The Controlling of one wizard.
 */
class WizardController extends BaseWizard {

	final WizardModel wizardModel;

	WizardController(final WizardModel wizardModel) {
		this.wizardModel = wizardModel;
	}

	@Override public void addPages() {
		this.wizardModel.pagesByProvider.values().forEach(this::addSubPage);
	}

	@Override
	public IWizardPage getStartingPage() {
		return (IWizardPage) this.wizardModel.pagesByProvider.get(this.wizardModel.history.get(0));
	}

	@Override public String getWindowTitle() {
		return this.wizardModel.title;
	}

	@Override public boolean canFinish() {
		final PageState activePageState = this.wizardModel.currentState();
		if (activePageState == null) {
			return false;
		}
		if (!activePageState.isTerminal()) {
			return false;
		}
		return true;
	}

	@Override public boolean performFinish() {
		final PageState activePageState = this.wizardModel.currentState();
		if (activePageState == null) {
			return false;
		}
		if (!activePageState.isTerminal()) {
			return false;
		}
		this.wizardModel.resultPage = (Enum) activePageState;
		// The head of history is the page on screen. Its model object becomes the result, and
		// storeModel is handed that same object.
		final WizardPageEntry active = (WizardPageEntry) this.wizardModel.pagesByProvider
				.get(this.wizardModel.history.get(0));
		this.wizardModel.result = active.model;
		active.page.storeModel(this.wizardModel.result);
		return true;
	}

}
