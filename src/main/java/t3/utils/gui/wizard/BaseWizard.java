package t3.utils.gui.wizard;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.Wizard;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import t3.utils.executable.ManagedPropertyStore;
import t3.utils.executable.SettingsRoot;

/**
 * Wizard base whose settings are stored under "T3Wizard".
 */
public abstract class BaseWizard extends Wizard {
	static final ManagedPropertyStore settings = SettingsRoot.getInstance().subNode("T3Wizard");

	/**
	 * The blank image is created once per class load and shared by every wizard as the default
	 * page image.
	 */
	private static final Image blankImage = ImageDescriptor.createFromFile(BaseWizardDialog.class, "/t3/utils/blank-16x16.png").createImage();

	@Override
	@Deprecated
	public final void addPage(final IWizardPage page) {
		if (!(page instanceof BasePage)) {
			Logger.warn(new IllegalArgumentException("page should of type " + BasePage.class.getSimpleName()));
		}

		super.addPage(page);
	}

	@Override
	public Image getDefaultPageImage() {
		return blankImage;
	}

	public void addSubPage(final BasePage page) {
		super.addPage(page);
	}

	public BaseWizardDialog createDialog(final Shell parent) {
		// Passing true keys stored bounds to the wizard's class name.
		return new BaseWizardDialog(parent, this, true);
	}

	public int openDialog(final Shell parent) {
		return createDialog(parent).open();
	}

	/**
	 * Label for the finish page button  - override to set own label
	 */
	protected String getFinishLabel() {
		return IDialogConstants.FINISH_LABEL;
	}

	/**
	 * Label for the Next button - override to change label
	 */
	protected String getNextLabel() {
		return IDialogConstants.NEXT_LABEL;
	}

	/**
	 * Label on back button - override to change label
	 */
	protected String getBackLabel() {
		return IDialogConstants.BACK_LABEL;
	}

	/**
	 * Label on cancel button - override to change label
	 */
	protected String getCancelLabel() {
		return IDialogConstants.CANCEL_LABEL;
	}

	/**
	 * Label on help button - override to change label
	 */
	protected String getHelpLabel() {
		return IDialogConstants.HELP_LABEL;
	}

	protected ManagedPropertyStore getSettings() {
		// Every wizard shares the same "wizards" subnode.
		return settings.subNode("wizards");
	}
}
