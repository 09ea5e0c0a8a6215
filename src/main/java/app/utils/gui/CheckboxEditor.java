/*
 * Edits a boolean setting with a check box. The setting name moves off the shared label onto the
 * check box, so the label cell can be hidden and the check box widened over it.
 */
package app.utils.gui;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

import app.utils.ConfigField;

/**
 * Boolean editor.
 */
public class CheckboxEditor extends FieldEditor {
	
	Button checkbox;
	private boolean labelVisible = true;
	
	public CheckboxEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
		super(parent, setting, valueSupplier);
	}

	@Override
	protected void createControl(Composite parent) {
		checkbox = new Button(parent, SWT.CHECK);
		checkbox.setText(label.getText());
		label.setText("");
		// createControl runs inside the superclass constructor, before this class's field
		// initializers, so labelVisible is still false here and setLabelVisible(true) goes
		// through; the initializer then sets it to true again.
		setLabelVisible(true);		
	}
	
	public void setLabelVisible(boolean visible) {
		if(visible == labelVisible)
			return;
		labelVisible = visible;
		label.setVisible(visible);
		GridData gdLabel = (GridData)label.getLayoutData();
		gdLabel.exclude = !visible;
		GridData gd = (GridData)container.getLayoutData();
		// With the label hidden, the container spans both grid columns and takes over the label's
		// cell.
		gd.horizontalSpan = visible ? 1 : 2;
	}
	
	@Override
	public void setVisible(boolean visible) {
		super.setVisible(visible);
		if(visible) {
			setLabelVisible(labelVisible);
		}
	}

	@Override
	public void activate() {
		checkbox.setSelection((Boolean) get());
	}

	@Override
	public void save() {
		set(checkbox.getSelection());
	}
	
	public void addSelectionHandler(Consumer handler) {
		checkbox.addSelectionListener(new CheckboxSelectionListener(this, handler));
	}
	
	public boolean getSelection() {
		return checkbox.getSelection();
	}
}
