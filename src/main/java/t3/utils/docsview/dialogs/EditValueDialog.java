package t3.utils.docsview.dialogs;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import app.utils.ValueFormatter;
import app.utils.docsview.DocumentScope;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.fieldwidgets.FieldComposite;
import t3.utils.json.JsonParseException;

/**
 * Edits the value and type of one field. The value is entered in the editor that the view's
 * editor factory makes for the chosen type. When offered, a check box applies the change to every
 * document of the current query instead of only the field's own document.
 */
public class EditValueDialog extends Dialog {
    protected final ValueFormatter formatter;
    protected final DocsViewCallback editors;
    protected DocumentField parent;
    protected String fieldName = "";
    protected FieldType fieldType = FieldType.STRING;
    protected Object value;
    protected DocumentScope scope = DocumentScope.CURRENT_DOCUMENT;
    protected boolean nameEditable = false;
    protected boolean valueEditable = true;
    private boolean offerScope;
    private boolean typeEditable;

    private Text nameText;
    private Combo typeCombo;
    private Composite valueHost;
    private FieldComposite valueEditor;
    private Button scopeButton;
    private Label errorLabel;

    public EditValueDialog(Shell shell, ValueFormatter formatter, DocsViewCallback editors) {
        super(shell);
        this.formatter = formatter;
        this.editors = editors;
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    /**
     * Opens the dialog for the field of the given name under parent and returns the dialog's
     * return code, 0 for OK.
     */
    public int showFor(DocumentField parent, String name, Object value, FieldType type, boolean offerScope, boolean typeEditable) {
        this.parent = parent;
        this.fieldName = name == null ? "" : name;
        this.value = value;
        this.fieldType = type == null ? FieldType.STRING : type;
        this.offerScope = offerScope;
        this.typeEditable = typeEditable;
        return open();
    }

    public String getFieldName() {
        return fieldName;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public Object getValue() {
        return value;
    }

    public DocumentScope getScope() {
        return scope;
    }

    protected String getTitle() {
        return "Edit Value";
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(getTitle());
    }

    @Override
    protected Control createDialogArea(Composite container) {
        Composite area = (Composite) super.createDialogArea(container);
        area.setLayout(new GridLayout(2, false));

        new Label(area, SWT.NONE).setText("Field:");
        nameText = new Text(area, SWT.BORDER);
        nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        nameText.setText(fieldName);
        nameText.setEditable(nameEditable);

        new Label(area, SWT.NONE).setText("Type:");
        typeCombo = new Combo(area, SWT.DROP_DOWN | SWT.READ_ONLY);
        FieldType[] types = formatter.getFieldTypes();
        for (FieldType type : types) {
            typeCombo.add(type.toString());
            if (type == fieldType) {
                typeCombo.select(typeCombo.getItemCount() - 1);
            }
        }
        typeCombo.setEnabled(typeEditable && valueEditable);
        typeCombo.addListener(SWT.Selection, e -> changeType(types[typeCombo.getSelectionIndex()]));

        new Label(area, SWT.NONE).setText("Value:");
        valueHost = new Composite(area, SWT.NONE);
        valueHost.setLayout(new GridLayout(1, false));
        GridData hostData = new GridData(SWT.FILL, SWT.FILL, true, true);
        hostData.widthHint = 400;
        valueHost.setLayoutData(hostData);
        createValueEditor();

        if (offerScope) {
            scopeButton = new Button(area, SWT.CHECK);
            scopeButton.setText("Apply to all documents that match the current query");
            scopeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        }
        errorLabel = new Label(area, SWT.NONE);
        errorLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
        return area;
    }

    private void createValueEditor() {
        valueEditor = editors.createEditor(fieldType, valueHost);
        valueEditor.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        if (value != null) {
            valueEditor.setValue(value);
        }
        valueEditor.setEnabled(valueEditable);
    }

    private void changeType(FieldType newType) {
        if (newType == fieldType) {
            return;
        }
        Object converted;
        try {
            converted = formatter.convert(fieldType, valueEditor.parseValue(), newType);
        }
        catch (JsonParseException | RuntimeException e) {
            converted = formatter.convertToValue(newType);
        }
        fieldType = newType;
        value = converted;
        valueEditor.dispose();
        createValueEditor();
        valueHost.layout(true, true);
    }

    @Override
    protected void okPressed() {
        String name = nameText.getText().trim();
        if (name.isEmpty()) {
            errorLabel.setText("The field name must not be empty.");
            return;
        }
        try {
            value = valueEditor.parseValue();
        }
        catch (JsonParseException | RuntimeException e) {
            errorLabel.setText("Invalid value: " + e.getMessage());
            return;
        }
        fieldName = name;
        scope = (scopeButton != null && scopeButton.getSelection()) ? DocumentScope.QUERY_DOCUMENTS : DocumentScope.CURRENT_DOCUMENT;
        super.okPressed();
    }
}
