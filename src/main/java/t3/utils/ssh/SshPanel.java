/*
 * SWT panel that edits one SshSettings object through a set of field editors, each bound by a
 * ConfigField to a setter and getter on that object. Every editor reads the settings through the
 * getSettings supplier, so replacing the object with setSettings redirects all editors without
 * rebuilding them. The constructor builds every control once; setSettings then calls load, which
 * activates the editors and applies visibility for the auth mode and enabled state for the tunnel
 * flag. save pushes editor state back through the same bindings. Controls for both auth modes
 * always exist, and switching modes only toggles their visibility.
 */
package t3.utils.ssh;

import java.util.function.BiConsumer;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import app.utils.ConfigField;
import app.utils.ProtectedString;
import app.utils.gui.CheckboxEditor;
import app.utils.gui.EditorFactory;
import app.utils.gui.EnumPropertyEditor;
import app.utils.gui.FieldEditor;
import app.utils.gui.FileEditor;
import app.utils.gui.PasswordEditor;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.connman.servers.ServerDescription2;

public class SshPanel extends Composite {
	protected final EditorFactory fieldFactory = new EditorFactory();
	/**
	 * Starts as a fresh default object so the editors have a target before setSettings is called;
	 * setSettings never leaves this null.
	 */
	protected SshSettings settings = new SshSettings();

	// Fields
	protected final ConfigField tunnelField = new ConfigField(
			Boolean.class,
			(BiConsumer<SshSettings, Boolean>) SshSettings::setEnabled,
			(Function<SshSettings, Boolean>) SshSettings::isEnabled,
			"&Use SSH tunnel to connect");
	protected final ConfigField addressField = new ConfigField(
			ServerDescription2.class,
			(BiConsumer<SshSettings, ServerDescription2>) SshSettings::setServer,
			(Function<SshSettings, ServerDescription2>) SshSettings::getServer,
			"SSH Address:");
	protected final ConfigField userNameField = new ConfigField(
			String.class,
			(BiConsumer<SshSettings, String>) SshSettings::setUserName,
			(Function<SshSettings, String>) SshSettings::getUserName,
			"SSH User name:");
	protected final ConfigField authModeField = new ConfigField(
			AuthType.class,
			(BiConsumer<SshSettings, AuthType>) SshSettings::setAuthMode,
			(Function<SshSettings, AuthType>) SshSettings::getAuthMode,
			"SSH Auth Mode:");
	protected final ConfigField passwordField = new ConfigField(
			ProtectedString.class,
			(BiConsumer<SshSettings, ProtectedString>) SshSettings::setPassword,
			(Function<SshSettings, ProtectedString>) SshSettings::getPassword,
			"SSH Password:");
	protected final ConfigField passphraseField = new ConfigField(
			ProtectedString.class,
			(BiConsumer<SshSettings, ProtectedString>) SshSettings::setPrivateKeyPassword,
			(Function<SshSettings, ProtectedString>) SshSettings::getPrivateKeyPassword,
			"Passphrase:");
	protected final ConfigField privateKeyField = new ConfigField(
			String.class,
			(BiConsumer<SshSettings, String>) SshSettings::setPrivateKeyPath,
			(Function<SshSettings, String>) SshSettings::getPrivateKeyPath,
			"Private Key:");
	/**
	 * The checkbox is worded in the negative, so both directions invert the flag: checking it
	 * stores privateKeyUsePassword = false, and a stored true shows as unchecked.
	 */
	protected final ConfigField usePassphraseField = new ConfigField(
			Boolean.class,
			(BiConsumer<SshSettings, Boolean>) (settings, value) -> settings.setPrivateKeyUsePassword(!value),
			(Function<SshSettings, Boolean>) settings -> !settings.isPrivateKeyUsePassword(),
			"My private key is not protected by a passphrase");

	// Controls
	protected CheckboxEditor tunnelCheckbox;
	protected FieldEditor addressControl;
	protected FieldEditor userNameControl;
	protected EnumPropertyEditor authModeControl;
	protected PasswordEditor passwordControl;
	protected FileEditor privateKeyControl;
	protected PasswordEditor passphraseControl;
	protected CheckboxEditor usePassphraseCheckbox;

	public SshPanel(final Composite parent) {
		super(parent, SWT.NONE);
		setLayout(GridLayoutBuilder.fillDefaults().create());
		createContent(this);
	}

	/**
	 * Builds into an inner two-column grid so each editor's label and input share a row; the outer
	 * panel only fills its parent.
	 */
	protected void createContent(final Composite parent) {
		Composite root = new Composite(parent, SWT.NONE);
		root.setLayoutData(LayoutDataBuilder.fillDefaults()
				.grab(true, true)
				.create());
		root.setLayout(GridLayoutBuilder.swtDefaults().numColumns(2).equalWidth(false)
				.spacing(10, 10)
				.margins(10, 5)
				.extendedMargins(0, 0, 10, 0)
				.create());
		tunnelCheckbox = new CheckboxEditor(root, tunnelField, this::getSettings);
		// Toggling the tunnel checkbox enables or disables every other editor right away, before
		// anything is saved.
		tunnelCheckbox.addSelectionHandler((Consumer<Boolean>) this::setControlsEnabled);
		tunnelCheckbox.setLabelVisible(false);

		// Empty label spanning both columns, used only as spacing below the checkbox.
		Label label = new Label(root, SWT.NONE);
		label.setLayoutData(LayoutDataBuilder.fillDefaults()
				.align(SWT.LEFT, SWT.CENTER)
				.span(2, 1)
				.create());

		addressControl = fieldFactory.createEditor(root, addressField, this::getSettings);
		userNameControl = fieldFactory.createEditor(root, userNameField, this::getSettings);
		// The auth mode editor's default choice is PRIVATE_KEY, while a fresh SshSettings starts
		// in PASSWORD mode.
		authModeControl = new PrivateKeyAuthField(this, root, authModeField, this::getSettings);
		((EnumPropertyEditor) authModeControl).addChangeListener((Consumer<AuthType>) this::updateAuthMode);
		// Controls for both modes are built here because setControlsEnabled and updateAuthMode
		// touch all of them; building only one would leave the other field null.
		buildAuthControls(root, AuthType.PASSWORD);
		buildAuthControls(root, AuthType.PRIVATE_KEY);
	}

	/**
	 * Each mode's editors are added to the grid in call order, so the order of the two calls fixes
	 * the layout order.
	 */
	private void buildAuthControls(final Composite root, final AuthType mode) {
		switch (mode) {
			case PASSWORD:
				passwordControl = new PasswordEditor(root, passwordField, this::getSettings);
				SwtUtils.addHelp(passwordControl.getToolBar(),
						"Passwords are encrypted for storage.\n\n"
								+ "If you preferred we didn't store the password, leave this field blank. You will "
								+ "then be prompted for a password when you attempt to connect to the server.");
				break;
			case PRIVATE_KEY:
				privateKeyControl = new PrivateKeyFileField(this, root, privateKeyField, this::getSettings);
				SwtUtils.addHelp(privateKeyControl.getToolBar(),
						"Supported formats: OpenSSH PEM and PuTTY PPK\n\n"
								+ "The path to the private key will be stored, not its contents.");
				passphraseControl = new PasswordEditor(root, passphraseField, this::getSettings);
				SwtUtils.addHelp(passphraseControl.getToolBar(),
						"Passwords are encrypted for storage.\n\n"
								+ "If you preferred we didn't store the password, leave this field blank. You will "
								+ "then be prompted for a password when you attempt to connect to the server.");
				usePassphraseCheckbox = new CheckboxEditor(root, usePassphraseField, this::getSettings);
				usePassphraseCheckbox.addSelectionHandler((Consumer<Boolean>) this::updatePassphraseEnabled);
				break;
		}
	}

	/**
	 * Expects all controls to exist, which holds once createContent has run.
	 */
	protected void setControlsEnabled(boolean value) {
		addressControl.setEnabled(value);
		userNameControl.setEnabled(value);
		authModeControl.setEnabled(value);
		passwordControl.setEnabled(value);
		privateKeyControl.setEnabled(value);
		usePassphraseCheckbox.setEnabled(value);
		// The passphrase box is enabled only when the panel is enabled and the "not protected" box
		// is unchecked; for example, value true with the box checked still disables it.
		passphraseControl.setEnabled(!usePassphraseCheckbox.getSelection() && value);
	}

	private Stream<FieldEditor> privateKeyControls() {
		return Stream.of(passphraseControl, privateKeyControl, usePassphraseCheckbox);
	}

	/**
	 * Shows exactly one group for PASSWORD or PRIVATE_KEY and hides both for any other value,
	 * including null.
	 */
	private void updateAuthMode(final AuthType authMode) {
		boolean showKey = AuthType.PRIVATE_KEY.equals(authMode);
		boolean showPass = AuthType.PASSWORD.equals(authMode);
		privateKeyControls().forEach(x -> ((FieldEditor) x).setVisible(showKey));
		passwordControl.setVisible(showPass);
		// Each distinct parent of the affected widgets is laid out once so hidden rows release
		// their space, then the whole panel is laid out again, including children, to pick up the
		// new sizes.
		Stream.concat(
				privateKeyControls().flatMap(FieldEditor::controls),
				passwordControl.controls()
		)
				.map(Control::getParent)
				.distinct()
				.forEach(Composite::layout);
		this.layout(true, true);
	}

	/**
	 * Lists every editor, so load and save reach all of them in this fixed order.
	 */
	Stream<FieldEditor> allControls() {
		return Stream.of(
				tunnelCheckbox,
				addressControl,
				userNameControl,
				authModeControl,
				passwordControl,
				passphraseControl,
				privateKeyControl,
				usePassphraseCheckbox
		);
	}

	/**
	 * Editors are activated first so they reflect the current settings, then visibility and
	 * enabled state are applied from the same object.
	 */
	public void load() {
		allControls().forEach(FieldEditor::activate);
		updateAuthMode(settings.getAuthMode());
		setControlsEnabled(settings.isEnabled());
	}

	/**
	 * Checking the "not protected" box disables the passphrase field and resets its content;
	 * unchecking only re-enables it.
	 */
	private void updatePassphraseEnabled(boolean v) {
		passphraseControl.setEnabled(!v);
		if (v) {
			passphraseControl.reset();
		}
	}

	public SshSettings getSettings() {
		return settings;
	}

	public void setSettings(SshSettings sshSettings) {
		// A null argument is replaced with default settings, so getSettings never returns null.
		this.settings = sshSettings != null ? sshSettings : new SshSettings();
		load();
	}

	/**
	 * Saves every editor, hidden or disabled ones included.
	 */
	public void save() {
		allControls().forEach(FieldEditor::save);
	}

	/**
	 * Reads the checkbox's current selection rather than the settings object.
	 */
	public boolean isTunnelEnabled() {
		return tunnelCheckbox.getSelection();
	}
}
