/*
 * JFace wizard page for one page provider. It builds the provider's view in createContent, takes
 * its title from that view, and hands Next, Back and visibility changes to the shared WizardModel.
 * WizardModel writes the model and state fields as the user moves between pages.
 */
package t3.eldanex.license.page;

import com.google.common.base.Preconditions;

import java.io.Serializable;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;

import t3.utils.gui.wizard.BasePage;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;

/**
 * One page in a wizard.
 */
class WizardPageEntry extends BasePage {

	/**
	 * Null until the page is first entered; WizardModel reads null as never visited.
	 */
	public Serializable model = null;

	public PageState state = null;

	public WizardPageView page = null;

	final WizardModel wizardModel;

	final PageFactory pageProvider;

	WizardPageEntry(final WizardModel wizardModel, final PageFactory provider) {
		super("");
		this.wizardModel = wizardModel;
		Preconditions.checkNotNull(provider);
		pageProvider = provider;
	}

	@Override public void createContent(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(GridLayoutBuilder.defaults().columns(1).create());
		container.setLayoutData(LayoutDataBuilder.defaults().align(4, 4).grab(true, true).create());
		// The view is created here, so page stays null, and visibility changes are ignored, until
		// the content exists.
		page = pageProvider.createPage(wizardModel.context, container, wizardModel.host);
		setTitle(page.getTitle());
		container.layout(true, true);
		setControl(container);
	}

	@Override public void setVisible(final boolean visible) {
		if (page != null) {
			if (visible) {
				// Posted to the display's queue instead of run at once, so entering happens after
				// this visibility change has finished.
				Display.getDefault().asyncExec(() -> wizardModel.enterPage(WizardPageEntry.this));
			} else {
				wizardModel.leavePage(this);
			}
		}
		super.setVisible(visible);
	}

	@Override public String getTitle() {
		return page != null ? page.getTitle() : super.getTitle();
	}

	/**
	 * Always complete; whether Next is possible is decided by getNextPage.
	 */
	@Override public boolean isPageComplete() {
		return true;
	}

	@Override
	public IWizardPage getPreviousPage() {
		return wizardModel.previousPage(this);
	}

	@Override
	public IWizardPage getNextPage() {
		return wizardModel.nextPage(this);
	}

	@Override public String toString() {
		return pageProvider + "";
	}

}
