package t3.utils.docsview.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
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

/**
 * Edits the value and type of one field. The value is entered in the editor that the view's
 * editor factory makes for the chosen type. When offered, a check box applies the change to every
 * document of the current query instead of only the field's own document.
 */
public class EditValueDialog extends ElementDialogBase {
    protected DocumentField parent;
    protected String fieldName = "";
    protected DocumentScope scope = DocumentScope.CURRENT_DOCUMENT;
    protected boolean nameEditable = false;
    private boolean offerScope;

    private Text nameText;
    private Button scopeButton;

    public EditValueDialog(Shell shell, ValueFormatter formatter, DocsViewCallback editors) {
        super(shell, formatter, editors);
    }

    /**
     * Opens the dialog for the field of the given name under parent and returns the dialog's
     * return code, 0 for OK.
     */
    public int showFor(DocumentField parent, String name, Object value, FieldType type, boolean offerScope, boolean typeEditable) {
        // A null name opens as empty and a null type as STRING, so createDialogArea never puts
        // null into the name text or asks the editor factory for a null type.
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

        new Label(area, SWT.NONE).setText("Field:");
        nameText = new Text(area, SWT.BORDER);
        nameText.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        nameText.setText(fieldName);
        nameText.setEditable(nameEditable);

        createValueField(area);
        // Reset on every open, so okPressed reads a check box only when this open offered one,
        // never one left over from an earlier open.
        scopeButton = null;

        if (offerScope) {
            scopeButton = new Button(area, SWT.CHECK);
            scopeButton.setText("Apply to all documents that match the current query");
            scopeButton.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
            // createValueField adds the error label last; the check box goes above it so the error
            // message stays at the bottom of the area.
            scopeButton.moveAbove(errorLabel);
        }
        return area;
    }

    @Override
    protected void okPressed() {
        // The name and scope are checked and stored first; super.okPressed then parses the value
        // and closes only if it parses. An empty name keeps the dialog open without parsing.
        String name = nameText.getText().trim();
        if (name.isEmpty()) {
            errorLabel.setText("The field name must not be empty.");
            return;
        }
        fieldName = name;
        scope = (scopeButton != null && scopeButton.getSelection()) ? DocumentScope.QUERY_DOCUMENTS : DocumentScope.CURRENT_DOCUMENT;
        super.okPressed();
    }
}
