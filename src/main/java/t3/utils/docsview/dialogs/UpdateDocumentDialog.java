/*
 * Extends the remove dialog with an update text and two check boxes, placed below the scope radios
 * and the query. update, upsert and multi hold what was set before open. They are replaced by the
 * controls' contents only on OK, before the base class saves the query and closes. After Cancel
 * they keep their earlier values.
 */
package t3.utils.docsview.dialogs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks for an update: the documents to change, chosen like in the remove dialog, the update
 * document, and whether to upsert and to change every match or only the first.
 */
public class UpdateDocumentDialog extends RemoveDocumentDialog {
    private String update = "";
    private boolean upsert;
    /**
     * Defaults to true, so the box for updating every match starts checked.
     */
    private boolean multi = true;
    private Text updateText;
    private Button upsertButton;
    private Button multiButton;

    public UpdateDocumentDialog(Shell parent, Object owner) {
        super(parent, owner);
    }

    public void setUpdate(String update) {
        this.update = update == null ? "" : update;
    }

    public String getUpdate() {
        return update;
    }

    public boolean isUpsert() {
        return upsert;
    }

    public boolean isMulti() {
        return multi;
    }

    @Override
    protected String getTitle() {
        return "Update Documents";
    }

    @Override
    protected Control createDialogArea(Composite parent) {
        // The base area is built first, so the update controls follow the scope radios and the
        // query text.
        Composite area = (Composite) super.createDialogArea(parent);
        new Label(area, SWT.NONE).setText("Update:");
        updateText = new Text(area, SWT.BORDER | SWT.MULTI | SWT.WRAP | SWT.V_SCROLL);
        GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
        data.widthHint = 480;
        data.heightHint = 100;
        updateText.setLayoutData(data);
        updateText.setText(update);
        upsertButton = new Button(area, SWT.CHECK);
        upsertButton.setText("Upsert: insert a document when none matches");
        upsertButton.setSelection(upsert);
        multiButton = new Button(area, SWT.CHECK);
        multiButton.setText("Update all matching documents, not only the first");
        multiButton.setSelection(multi);
        return area;
    }

    @Override
    protected void okPressed() {
        // These are read before super.okPressed, which closes the dialog and disposes the
        // controls.
        update = updateText.getText().trim();
        upsert = upsertButton.getSelection();
        multi = multiButton.getSelection();
        super.okPressed();
    }
}
