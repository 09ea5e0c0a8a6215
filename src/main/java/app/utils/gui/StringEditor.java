/*
 * Edits a string setting through one bordered single-line text field that fills the row width.
 */
package app.utils.gui;

import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import app.utils.ConfigField;
import t3.utils.swt.LayoutDataBuilder;

/**
 * String editor.
 */
public class StringEditor extends FieldEditor {
private Text text;

public StringEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
	super(parent, setting, valueSupplier);
}


/**
 * Create the actual editor control.
 */
@Override
protected void createControl(Composite parent) {
    text = new Text(parent, SWT.BORDER | SWT.SINGLE);
    text.setLayoutData(LayoutDataBuilder.fillDefaults().grab(true, false).create());
}

public Text getTextWidget() {
    return text;
}

@Override
public void activate() {
    // The stored value must be a String; it is shown as is, and save writes the field text back
    // unchanged.
    text.setText((String)get());
}

@Override
public void save() {
    set(text.getText());
}
}
