package app.utils.gui;

import java.util.function.Consumer;
import java.util.function.Supplier;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Transport object for description and identifier of a format
 * the user may choose from.
 */
public class ExportFormatItem {

    /** A value, most of time a String or an Enum. */
    protected final Object value;

    /** A human readable label. */
    protected final String label;

    /**
     * Returns formats current description on demand.
     * Used to build the tooltip.
     */
    protected final Supplier descriptionSupplier;
    
    private Button button = null;

    private boolean enabled = true;

    /**
     * Default constructor for export format.
     * @param value arbitrary value identifying the format
     * @param label string shown to user
     * @param descriptionSupplier a <code>String</code> supplier with the description to use 
     * @param enabled            true if this value may be used (that is selected)
     */
    public ExportFormatItem(Object value, String label, Supplier descriptionSupplier, boolean enabled) {
        this.value = value;
        this.label = label;
        this.descriptionSupplier = descriptionSupplier;
        this.enabled = enabled;
    }

    /**
     * Default constructor for export format.
     * @param value arbitrary value identifying the format
     * @param label string shown to user
     * @param descriptionSupplier a <code>String</code> supplier with the description to use  
     */
    public ExportFormatItem(Object value, String label, Supplier descriptionSupplier) {
        // Items are enabled by default.
        this(value, label, descriptionSupplier, true);
    }

    /**
     * Default constructor for option format.
     * @param value arbitrary value identifying the format
     * @param label string shown to user
     * @param description long description to use for tooltip
     */
    public ExportFormatItem(Object value, String label, String description) {
        this.value = value;
        this.label = label;
        // The method reference throws NullPointerException here if description is null.
        this.descriptionSupplier = description::toString;
    }

    /**
     * Default constructor for export format.
     * @param value arbitrary value identifying the format
     * @param label string shown to user
     * @param description long description to use for tooltip
     * @param enabled            true if this value may be used (that is selected)
     */
    public ExportFormatItem(Object value, String label, String description, boolean enabled) {
        this.value = value;
        this.label = label;
        this.descriptionSupplier = description::toString;
        this.enabled = enabled;
    }

    /**
     * Creates and returns a radio button associating it the value of this <code>ExportFormatItem</code>.
     * The provided <code>Consumer</code> is called with the <code>SelectionEvent</code> of the button.
     * @param composite  the <code>Composite</code> to become parent of the button
     * @param consumer the <code>Consumer</code> receiving the selection events of the button
     * @return a <code>Button</code> for this <code>ExportFormatItem</code> 
     */
    public Button createButton(Composite composite, Consumer consumer) {
        // Each item owns at most one radio button. A second call throws.
        if (button != null) {
            throw new SWTException(getClass() + " radio button has already been created");
        }
        button = new Button(composite, SWT.RADIO);
        button.setText(label);
        // The consumer receives the raw SelectionEvent.
        button.addSelectionListener(new RadioOptionListener(this, consumer));
        button.setEnabled(enabled);
        return button;
    }

    /**
     * Get the button associated with this <code>ExportFormatItem</code>.
     * @return the <code>Button</code> or null if not yet created
     */
    public Button getButton() {
        // Null until createButton has run.
        return button;
    }
    
    /** Returns the internal value, best a String or enum. */
    /** The format this item stands for: its value. */
    public Object getFormat() {
        return value;
    }

    public Object getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    public String getDescription() {
        // The supplier is asked on every call, so the description can change. The cast throws
        // ClassCastException if it returns a non-String.
        return (String) descriptionSupplier.get();
    }

}
