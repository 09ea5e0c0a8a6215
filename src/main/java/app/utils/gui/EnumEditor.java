/*
 * Base for editors that show an enum setting as a drop-down of options; subclasses supply the
 * display text for each constant.
 */
package app.utils.gui;

import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;

import org.eclipse.swt.widgets.Composite;

import app.utils.ConfigField;
import t3.utils.swt.LayoutDataBuilder;

abstract public class EnumEditor extends FieldEditor {
	protected OptionCombo enumCombo;
	
	public EnumEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
		super(parent, setting, valueSupplier);
	}

	@Override
	protected void createControl(Composite parent) {
		// The combo is built from the setting's enum type and labelled through getEnumLabel.
		// Unless a subclass overrides getDefaultEnum, its default is null.
		enumCombo = new EnumOptionCombo(parent, setting.getType(), getDefaultEnum(), (Function<Enum, String>) this::getEnumLabel);
		enumCombo.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
	}

	protected Enum getDefaultEnum() {
		return null;
	}

	abstract protected String getEnumLabel(Enum val);

	@Override
	public void activate() {
		enumCombo.setSelected(get());
	}

	@Override
	public void save() {
		set(enumCombo.getSelected());
	}

	public void addChangeListener(Consumer listener) {
		enumCombo.addListener(listener);
	}

}
