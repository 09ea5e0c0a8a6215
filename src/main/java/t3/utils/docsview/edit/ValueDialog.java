/*
 * Dialog that edits one value as text. createDialogArea fills a multi-line text with the editor's
 * formatting of content. buttonPressed parses the text back through the same editor only for OK. A
 * parse failure shows the message and keeps the dialog open, leaving content as it was.
 */
package t3.utils.docsview.edit;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

import t3.utils.docsview.fieldeditors.ValueEditor;
import t3.utils.json.JsonParseException;

/**
 * Edits one value in a multi-line text. The value's editor formats it into the text and parses
 * the text back when OK is pressed; text that does not parse keeps the dialog open.
 */
public class ValueDialog extends Dialog {
    private final String title;
    private final ValueEditor editor;
    /**
     * Set before open and read after close. After OK it holds the parsed value.
     */
    private Object content;
    private Text text;
    private Label errorLabel;

    public ValueDialog(Shell parent, String title, ValueEditor editor) {
        super(parent);
        this.title = title;
        this.editor = editor;
        // Resizable, so the text can be enlarged beyond its preferred size of 480 by 240.
        setShellStyle(getShellStyle() | SWT.RESIZE);
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getContent() {
        return content;
    }

    @Override
    protected void configureShell(Shell shell) {
        super.configureShell(shell);
        shell.setText(title);
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        Composite area = (Composite) super.createDialogArea(parent);
        text = new Text(area, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.widthHint = 480;
        data.heightHint = 240;
        text.setLayoutData(data);
        // formatValue is only called for a non-null content. Null shows as empty text.
        text.setText(content == null ? "" : editor.formatValue(content));
        errorLabel = new Label(area, SWT.NONE);
        errorLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
        return area;
    }

    @Override
    protected void buttonPressed(int buttonId) {
        // Only OK parses. Cancel and any other button go straight to the default handling with
        // content unchanged.
        if (buttonId == IDialogConstants.OK_ID) {
            try {
                content = editor.getValue(text.getText());
            }
            catch (JsonParseException | RuntimeException e) {
                errorLabel.setText("Invalid value: " + e.getMessage());
                // The return skips super.buttonPressed, so the dialog does not close until the
                // text parses or the user cancels.
                return;
            }
        }
        super.buttonPressed(buttonId);
    }
}
