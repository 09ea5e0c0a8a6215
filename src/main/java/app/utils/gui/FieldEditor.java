package app.utils.gui;

import java.util.Objects;
import java.util.function.Supplier;
import java.util.stream.Stream;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;

import app.utils.ConfigField;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;

/**
 * Base for one labelled setting editor: a label and a container filling two cells of the parent
 * grid. Subclasses build their widgets in createControl.
 */
public abstract class FieldEditor {
	protected final ConfigField setting;
	protected final Supplier valueSupplier;
	protected final Label label;
	protected final Composite container;

	/**
	 * Create
	 * @param parent The GUI parent
	 * @param setting The attribute type
	 * @param valueSupplier Gets a value for the editor
	 */
	public FieldEditor(Composite parent, ConfigField setting, Supplier valueSupplier) {
		this.valueSupplier = valueSupplier;
		this.setting = Objects.requireNonNull(setting);
		label = new Label(parent, SWT.NONE);
		label.setText(setting.getName());
		label.setLayoutData(createLabelLayout().create());
		container = new Composite(parent, SWT.NONE);
		container.setLayout(GridLayoutBuilder.builder().create());
		container.setLayoutData(createContainerLayout().create());
		// Runs inside this constructor, so subclass field initializers have not run yet when
		// createControl is called.
		createControl(container);
	}

	/**
	 * Creates the control for this field editor
	 */
	protected abstract void createControl(Composite parent);
	
	protected LayoutDataBuilder createLabelLayout() {
		return LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER);
	}
	
	protected LayoutDataBuilder createContainerLayout() {
		return LayoutDataBuilder.fillDefaults().align(SWT.FILL, SWT.CENTER).grab(true, false);
	}
	
	/** The setting this editor shows. */
	public ConfigField getDescriptor() {
		return setting;
	}

	public Stream<Control> controls() {
		return Stream.of(label, container);
	}
		
	public void setVisible(boolean visible) {
		controls().forEach(ctrl -> {
			ctrl.setVisible(visible);
			GridData gd = (GridData)ctrl.getLayoutData();
			// Hidden controls are excluded from the grid layout so they take no space. Relies on
			// the GridData set in the constructor.
			gd.exclude = ! visible;
		});
	}
	
	/**
	 * The supplier is read on every call, so get and set act on whatever object it returns at that
	 * moment.
	 */
	protected Object get() {
		return setting.getValue(valueSupplier.get());
	}

	protected void set(Object value) {
		setting.setValue(valueSupplier.get(), value);
	}
	
	/**
	 * Called when the edited value should be stored.
	 */
	public abstract void save();

	public final ConfigField getSetting() {
		return setting;
	}

	/**
	 * Called when the value should be loaded into the control.
	 */
	public abstract void activate();
	
	/**
	 * Enable or disable this editor
	 */
	public void setEnabled(boolean enabled) {
		SwtUtils.setEnabledRecursive(container, enabled);
	}

}
