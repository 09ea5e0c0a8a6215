/*
 * Chooses and builds the field editor for a setting from the setting's value type. The constructor
 * fills a map from class to creator lambda once. createEditor looks up the exact type, so
 * subclasses and unregistered types get null.
 */
package app.utils.gui;

import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;

import app.utils.ConfigField;
import app.utils.ProtectedString;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.ssh.AuthType;

public class EditorFactory {
	protected final Map factories;
	
	public EditorFactory() {
		factories = new LinkedHashMap<>();
		factories.put(Boolean.class, (EditorCreator) (parent, setting, valueSupplier) -> new CheckboxEditor((Composite)parent, (ConfigField)setting, valueSupplier));
		factories.put(String.class, (EditorCreator) (parent, setting, valueSupplier) -> new StringEditor((Composite)parent, (ConfigField)setting, valueSupplier));
		factories.put(ServerDescription2.class, (EditorCreator) (parent, setting, valueSupplier) -> new HostPortEditor((Composite)parent, (ConfigField)setting, valueSupplier));
		// char[] settings go through PasswordEditor.create, which wraps them as ProtectedString,
		// while ProtectedString settings use the editor directly.
		factories.put(char[].class, (EditorCreator) (parent, setting, valueSupplier) -> PasswordEditor.create((Composite)parent, (ConfigField)setting, valueSupplier));
		factories.put(ProtectedString.class, (EditorCreator) (parent, setting, valueSupplier) -> new PasswordEditor((Composite)parent, (ConfigField)setting, valueSupplier));
		// FileEditor.create adapts Path settings to a String field that is edited as text.
		factories.put(Path.class, (EditorCreator) (parent, setting, valueSupplier) -> FileEditor.create((Composite)parent, (ConfigField)setting, valueSupplier));
		factories.put(AuthType.class, (EditorCreator) (parent, setting, valueSupplier) -> new EnumPropertyEditor((Composite)parent, (ConfigField)setting, valueSupplier));
	}
	
	public FieldEditor createEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
		EditorCreator factory = (EditorCreator)factories.get(setting.getType());
		if(factory != null) {
			return (FieldEditor) factory.apply(parent, setting, valueSupplier);
		}
		// Callers must handle null, which is returned when no creator is registered for the type.
		return null;
	}
}
