/*
 * Shared base for the dialogs that edit one element as a name, a type and a value, laid out in a
 * two-column grid. createValueField builds the type combo, a host composite for the value editor
 * and an error label. Changing the type converts the current value through the formatter and
 * replaces the editor in the host. okPressed parses the editor's text into value, and closes only
 * when parsing succeeds. fieldType and value carry the state between these steps and are read back
 * through the getters after the dialog closes.
 */
package t3.utils.docsview.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import app.utils.ValueFormatter;
import app.utils.document.FieldType;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.fieldwidgets.FieldComposite;
import t3.utils.json.JsonParseException;

/**
 * Base of the dialogs that enter one array element or field: the element's name (its path,
 * read-only), its type and its value, in the editor that the view's editor factory makes for the
 * type. Subclasses build the area from createNameField and createValueField.
 */
public abstract class ElementDialogBase extends Dialog {
    protected final ValueFormatter formatter;
    protected final DocsViewCallback editors;
    protected String elementName = "";
    protected FieldType fieldType = FieldType.STRING;
    protected Object value;
    protected boolean typeEditable = true;
    protected boolean valueEditable = true;
    /** The control that gets the focus when the shell is activated. */
    protected Control initialFocus;

    private Combo typeCombo;
    private Composite valueHost;
    private FieldComposite valueEditor;
    protected Label errorLabel;

    protected ElementDialogBase(Shell shell, ValueFormatter formatter, DocsViewCallback editors) {
        super(shell);
        this.formatter = formatter;
        this.editors = editors;
        // Resizable, so the value host, which takes the spare space, can be made larger.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public Object getValue() {
        return value;
    }

    @Override
    protected Control createDialogArea(Composite container) {
        Composite area = (Composite) super.createDialogArea(container);
        // Each row is a label in the first column and its control in the second. The error label
        // spans both columns.
        area.setLayout(new GridLayout(2, false));
        return area;
    }

    protected void createNameField(Composite area) {
        new Label(area, SWT.NONE).setText("Array:");
        // Read-only: the element's path is shown, never edited here. A null elementName shows as
        // empty text.
        Text nameText = new Text(area, SWT.BORDER | SWT.READ_ONLY);
        nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        nameText.setText(elementName == null ? "" : elementName);
    }

    protected void createValueField(Composite area) {
        new Label(area, SWT.NONE).setText("Type:");
        typeCombo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
        FieldType[] types = formatter.getFieldTypes();
        for (FieldType type : types) {
            // Items are added in the order of getFieldTypes, so combo index i is types[i], and the
            // selection listener relies on that. If fieldType is not in the array, nothing is
            // preselected.
            typeCombo.add(type.toString());
            if (type == fieldType) {
                typeCombo.select(typeCombo.getItemCount() - 1);
            }
        }
        // A value that cannot be edited also fixes its type.
        typeCombo.setEnabled(typeEditable && valueEditable);
        typeCombo.addListener(SWT.Selection, e -> changeType(types[typeCombo.getSelectionIndex()]));

        new Label(area, SWT.NONE).setText("Value:");
        valueHost = new Composite(area, SWT.NONE);
        valueHost.setLayout(new GridLayout(1, false));
        GridData hostData = new GridData(SWT.FILL, SWT.FILL, true, true);
        // Sets the host's preferred width. Its height grows with the dialog because the host grabs
        // vertical space.
        hostData.widthHint = 400;
        valueHost.setLayoutData(hostData);
        createValueEditor();

        errorLabel = new Label(area, SWT.NONE);
        errorLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
    }

    private void createValueEditor() {
        // A new editor is made for the current fieldType every time. It fills the host's width but
        // keeps its natural height.
        valueEditor = editors.createEditor(fieldType, valueHost);
        valueEditor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        // A null value leaves the editor with whatever content it starts with.
        if (value != null) {
            valueEditor.setValue(value);
        }
        valueEditor.setEnabled(valueEditable);
        // Focus goes to the editor's text control when it has one, otherwise to the editor
        // composite itself.
        initialFocus = valueEditor.getText() != null ? valueEditor.getText() : valueEditor;
    }

    private void changeType(FieldType newType) {
        // Choosing the type already in use keeps what was typed, with no round trip through the
        // formatter.
        if (newType == fieldType) {
            return;
        }
        Object converted;
        try {
            // The editor's text is parsed as the old type and converted to the new one. A parse
            // error or runtime failure counts the same as an unconvertible value.
            converted = formatter.convert(fieldType, valueEditor.parseValue(), newType);
        }
        catch (JsonParseException | RuntimeException e) {
            converted = null;
        }
        // A value that cannot be converted (convert gives null) starts from the new type's default
        if (converted == null) {
            converted = formatter.convertToValue(newType);
        }
        fieldType = newType;
        value = converted;
        // The old editor is disposed before the new one is created in the same host. Relayout then
        // sizes the replacement.
        valueEditor.dispose();
        createValueEditor();
        valueHost.layout(true, true);
    }

    @Override
    protected void okPressed() {
        try {
            // value is only reassigned when parsing succeeds. On failure the message is shown and
            // the return skips super.okPressed, so the dialog stays open.
            value = valueEditor.parseValue();
        }
        catch (JsonParseException | RuntimeException e) {
            errorLabel.setText("Invalid value: " + e.getMessage());
            return;
        }
        super.okPressed();
    }
}
