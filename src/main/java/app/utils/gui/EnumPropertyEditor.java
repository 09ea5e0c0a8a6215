/*
 * Enum editor for authentication types that labels each constant with its user string.
 */
package app.utils.gui;

import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;

import app.utils.ConfigField;
import t3.utils.ssh.AuthType;

public class EnumPropertyEditor extends EnumEditor {

	public EnumPropertyEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
		super(parent, setting, valueSupplier);
	}
	
	protected String getUserLabel(AuthType authType) {
		return authType.getUserString();
	}

	@Override
	protected String getEnumLabel(Enum val) {
		// The cast assumes the setting's type is AuthType, the only type EditorFactory maps to
		// this editor.
		return getUserLabel((AuthType)val);
	}
	
}
