package t3.utils.gui.wizard;

import com.google.common.base.Strings;

import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

import t3.utils.gui.preferences.Dialogs;
import t3.utils.executable.ManagedPropertyStore;
import t3.utils.executable.SettingsRoot;
import t3.utils.swt.GridLayoutBuilder;

/**
 * Wizard page with per-page settings, validate-before-advance and veto hooks.
 */
public abstract class BasePage extends WizardPage {
	private static final ManagedPropertyStore pageSettings = SettingsRoot.getInstance().subNode("T3WizardPage");

	private final ManagedPropertyStore settings;

	private boolean refreshOnShow = false;

	private boolean visible = false;

	protected BasePage(final String name) {
		this(name, (ManagedPropertyStore) null);
	}

	protected BasePage(final String name, final ManagedPropertyStore root) {
		super(name, name, null);

		if (root != null) {
			// A null name maps to the "" subnode, so unnamed pages share one settings node.
			settings = root.subNode(Strings.nullToEmpty(name));
		} else {
			settings = pageSettings.subNode(Strings.nullToEmpty(name));
		}
	}

	protected BasePage(final String name, final String title, final ImageDescriptor titleImage) {
		super(name, title, titleImage);
		// This constructor keys settings by title, not name, and always uses the shared page root.
		settings = pageSettings.subNode(Strings.nullToEmpty(title));
	}

	/**
	 * Creates the initial layout for the page.  Override for your own.
	 */
	protected GridLayoutBuilder createLayout() {
		return GridLayoutBuilder.fillDefaults()
				.margins(10, 10)
				.spacing(5, 5);
	}

	/**
	 * Creates the page container and delegates
	 * construction of the content under it.
	 */
	public final void createControl(final Composite parent) {
		final Composite container = new Composite(parent, SWT.NONE);
		container.setLayout(createLayout().create());

		// Content is built before setControl, so the page control is registered only once it is
		// complete.
		createContent(container);
		setControl(container);
	}

	protected abstract void createContent(Composite parent);

	/**
	 * Base validate - called before advancing to the next page
	 */
	public String validate() throws ValidationException {
		return null;
	}

	/**
	 * Default implementation - calls validate and returns true
	 * if valid.  The advancement can be vetoed for arbitrary
	 * reasons at which time it will return false.
	 */
	public boolean tryAdvance() {
		try {
			String validateMsg = validate();

			if (!Strings.isNullOrEmpty(validateMsg)) {
				Dialogs.showError(getShell(), "Error", validateMsg);
				return false;
			}
		} catch (final ValidationException e) {
			// The handler decides, and settings are not written even when it allows advancing.
			return e.check(getShell());
		}

		final ManagedPropertyStore settings = getSettings();
		if (settings != null) {
			settings.write();
		}

		return true;
	}

	/**
	 * Default implementation allows go back.
	 */
	public boolean canGoBack() {
		return true;
	}

	/**
	 * Default allows help button.
	 */
	public boolean canShowHelp() {
		return true;
	}

	/**
	 * If {@link #needsCancelConfirm()} returns true
	 * the user will be presented with a confirmation
	 * dialog.
	 */
	public boolean confirmCancel() {
		if (needsCancelConfirm()) {
			return Dialogs.openQuestion(
					getShell(),
					getTitle(),
					"Are you sure you want to close this wizard?");
		}

		return true;
	}

	@Override
	public void setVisible(final boolean visible) {
		// Refresh runs before the page is shown, so the user never sees stale content.
		if (visible && refreshOnShow) {
			refresh();
		}

		super.setVisible(visible);
		// The field is updated after super, so isVisible reports the previous state during
		// refresh.
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	/**
	 * Called when the page is shown and refresh on show is set. Default is noop.
	 */
	public void refresh() {
	}

	protected boolean needsCancelConfirm() {
		return false;
	}

	/**
	 * Whether refresh will be called on each
	 * {@link #setVisible(boolean)} event that shows the page.
	 * <p>
	 * Default is false.
	 */
	void setRefreshOnShow(boolean refreshOnShow) {
		this.refreshOnShow = refreshOnShow;
	}

	/**
	 * Returns settings for this page.
	 */
	public ManagedPropertyStore getSettings() {
		return settings;
	}
}
