package app.utils.gui;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import app.utils.CommandArgument;
import t3.utils.swt.LayoutDataBuilder;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

/**
 * Adds a text box to an option button to be used for user input.
 *
 * Also adds a validator whose error marks the entered text in red.
 */
public class TextOptionButton extends OptionButton {

    /** In case focus is lost, this tells us what the final text value is. */
    protected String currentText = "";

    /** Plugged in into the UI. */
    protected Text textBox;

    /** Outer verifier. */
    protected ArgumentValidator validator = null;

    /* Created before button is available. */
    protected final List modifyListeners = new ArrayList();

    /**
     * Creates a button with a text box that allows entering the argument.
     *
     * @param id unique identifier
     * @param label text label to display next to the button
     * @param tooltip displayed when hovering the mouse over the button
     * @param selected initial selection state
     */
    public TextOptionButton(String id, String label, String tooltip, boolean selected) {
        super(id, label, tooltip, selected);
        // Queued first, so currentText is updated before listeners added later run.
        modifyListeners.add((ModifyListener) modifyEvent -> updateValidation());
    }

    /** Update UI. An optional error message will be highlighted accordingly. */
    protected void updateValidation() {
        // Needs the text box to exist. currentText is what getArgument reports.
        currentText = textBox.getText();
        // Red text marks an error, and null restores the default color.
        textBox.setForeground(getValidationError().isEmpty() ? null : ColorUtil.getColor(200, 10, 10));
    }

    @Override
    protected void configureComposite(Composite parent) {
        textBox = new Text(parent, SWT.BORDER | SWT.SINGLE);
        textBox.setLayoutData(LayoutDataBuilder.defaults().grab(true, false).create());
        // The text box is usable only while the option is checked.
        textBox.setEnabled(button.getSelection());
        modifyListeners.forEach((Consumer<ModifyListener>) textBox::addModifyListener);
        button.addSelectionListener(new TextOptionButtonListener(this));
        getBinding().bindText(textBox, "argumentTextBox");
        // Runs after binding, so the loaded text is validated.
        updateValidation();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Enabled only when the button is enabled and checked.
        textBox.setEnabled(enabled && button.getEnabled() && button.getSelection());
    }

    @Override
    public CommandArgument getArgument() {
        return new CommandArgument(widgetName, currentText);
    }

    /** Returns the error or empty string when no error or button disabled. */
    public String getValidationError() {
        // An unchecked or unsupported option never reports an error.
        return getSelected() && validator != null ? validator.getValidationError(currentText) : "";
    }

    /**
     * Sets the validator of the entered text.
     */
    public void setValidator(ArgumentValidator validator) {
        this.validator = validator;
    }

    /**
     * Also kept in the list, so listeners added before creation get attached in
     * configureComposite.
     */
    public void addModifyListener(ModifyListener modifyListener) {
        modifyListeners.add(modifyListener);
        if (textBox != null) {
            textBox.addModifyListener(modifyListener);
        }
    }
}
