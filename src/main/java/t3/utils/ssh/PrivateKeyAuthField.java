/*
 * Enum editor for the SSH auth mode whose default choice is fixed to PRIVATE_KEY; it keeps a
 * reference to its owning panel and edits the settings that panel supplies.
 */
package t3.utils.ssh;

import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;

import app.utils.ConfigField;
import app.utils.gui.EnumPropertyEditor;

class PrivateKeyAuthField extends EnumPropertyEditor {
	final SshPanel panel;

	PrivateKeyAuthField(final SshPanel panel, final Composite root, final ConfigField field, final Supplier<SshSettings> settingsSupplier) {
		super(root, field, settingsSupplier);
		this.panel = panel;
	}

	protected AuthType getFixedAuthMode() {
		return AuthType.PRIVATE_KEY;
	}

	@Override
	protected Enum getDefaultEnum() {
		return getFixedAuthMode();
	}
}
