package app.utils.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.utils.CommandArgument;
import t3.utils.executable.PropertyStore;
import t3.utils.executable.SettingsRoot;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTException;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Defines a rather specific structure, which consists
 * of actual button surrounded by a composite with 3 columns (for nice tooltip
 * icons).
 *
 * The widget name serves as key of the command argument.
 */
public class OptionButton {

    /** Stores the button's settings. */
    protected PropertyStore binding = SettingsRoot.getInstance().getStore("OptionButton");

    /**
     * Listeners have for instance being added before the button is created.
     * Kept here and added when we create the button.
     */
    protected final List pendingListeners = new ArrayList();

    /** Gets set when initializing the dialog, must be present when tested. */
    protected Button button = null;

    /** State of the button. Does not hold button state in case no button exists. */
    protected boolean selected;

    /** Name under which selection is written into the application's argument store, should be "nice". */
    public final String widgetName;

    /** Text displayed to the user. */
    public final String text;

    /** Tooltip shown to the user. */
    public final String tooltip;

    /**
     * Creates a new button.
     *
     * @param widgetName internal name through which the button's value can be accessed, must not be null
     * @param text displayed text
     * @param tooltip tooltip displayed when hovering over the button
     * @param selected initial selection state
     */
    public OptionButton(String widgetName, String text, String tooltip, boolean selected) {
        this.widgetName = widgetName;
        this.text = text;
        this.tooltip = tooltip;
        this.selected = selected;
    }

    /**
     * Creates and shows the button.
     *
     * @param parent the Composite to attach the button to
     * @return new button
     */
    public Button createButton(Composite parent) {
        // A button can be created only once. A second call throws.
        if (button != null) {
            throw new SWTException(getClass() + " button has already been created");
        }
        Composite container = new Composite(parent, SWT.NO_RADIO_GROUP);
        container.setLayout(GridLayoutBuilder.defaults().numColumns(3).create());
        container.setLayoutData(LayoutDataBuilder.defaults().grab(true, false).create());

        // Created before configureComposite runs, so subclasses can read its state there.
        button = new Button(container, SWT.CHECK);
        button.setText(text);
        button.setEnabled(isSupported());
        // Added before the pending listeners, so the selected field is already updated when client
        // listeners run.
        button.addSelectionListener(new OptionButtonListener(this));
        button.setSelection(selected);

        pendingListeners.forEach((Consumer<SelectionListener>) button::addSelectionListener); // must be before loading of bindings
        // Subclasses may add controls to the three-column container here.
        configureComposite(container);
        SwtUtils.addTooltip(container, tooltip);
        // The stored setting may change the check state, so selected is recomputed afterwards.
        getBinding().bindButton(button, widgetName);

        // safety measure for the case the settings were disabled last time
        selected = button.getSelection() && button.isEnabled();

        return button;
    }

    /** User clicked button or load settings. */
    public void setSelected(boolean selected) {
        // Needs createButton first. A disabled button keeps its check mark but reports not
        // selected.
        button.setSelection(selected);
        this.selected = selected && button.isEnabled(); // just to be safe
    }

    /** May be overridden, does nothing by default. */
    protected void configureComposite(Composite container) {
    }

    /** Outside can override enabled by overriding isSupported(). */
    public void setEnabled(boolean enabled) {
        // Disabling keeps the check mark, so re-enabling restores the selection from it.
        button.setEnabled(enabled && isSupported());
        selected = button.isEnabled() && button.getSelection(); // just to be safe
    }

    /**
     * Returns true in case the button should be used.
     *
     * Use this for instance in case certain CPU extensions must be present or
     * a Linux command must exist.
     *
     * @return true when option can be used on current system (default)
     */
    public boolean isSupported() {
        return true;
    }

    /**
     * Returns the command argument to be appended to the final command.
     * May be overridden.
     *
     * @return the argument of this button
     */
    public CommandArgument getArgument() {
        // A flag argument holding only the widget name. Subclasses may add a value.
        return new CommandArgument(widgetName);
    }

    /** Returns the state of the button. */
    public boolean getSelected() {
        // isSupported is checked again, so an override takes effect without recreating the button.
        return selected && isSupported();
    }

    /** Access to the underlying SWT button in case a listener must be attached. */
    public Button getButton() {
        return button;
    }

    /**
     * Before creation, listeners are queued and attached in createButton.
     */
    public void addSelectionListener(SelectionListener selectionListener) {
        if (button != null) {
            button.addSelectionListener(selectionListener);
        } else {
            pendingListeners.add(selectionListener);
        }
    }

    /**
     * Subclasses bind further controls to the same store.
     */
    protected PropertyStore getBinding() {
        return binding;
    }

    /** Is used be the caller to change the name under which the settings are stored. */
    public void setBinding(PropertyStore binding) {
        // Takes effect only if set before createButton, where the binding is applied.
        this.binding = binding;
    }

}
