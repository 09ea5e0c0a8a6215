/*
 * Runs on the UI thread after a schema scan and turns its result into new index fields. It builds
 * a list of candidate paths, shows them in a dialog that allows several picks, and sets each
 * picked path on the panel, which owns the model. A null schema still offers the wildcard entry.
 */
package t3.eldanex.index;

import java.util.ArrayList;
import java.util.List;
import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import app.utils.document.Document2;
import app.utils.document.DocumentField;

/**
 * Offers the fields found by a schema scan for the index, on the UI thread.
 */
class SchemaScanRunnable implements Runnable {
    final IndexEditorPanel panel;
    final Document2 schema;

    SchemaScanRunnable(IndexEditorPanel panel, Document2 schema) {
        this.panel = panel;
        this.schema = schema;
    }

    /** Lets the user pick among the scanned fields and adds the picked ones ascending. */
    @Override
    public void run() {
        // The panel may have been closed while the scan ran, and SWT throws when a disposed widget
        // is used.
        if (panel.isDisposed()) {
            return;
        }
        panel.statusLabel.setText("");
        List<String> names = new ArrayList<>();
        // The wildcard label always comes first; picking it adds the wildcard field as a text
        // index instead of an ascending one.
        names.add(IndexEditorPanel.wildcardFieldLabel);
        if (schema != null) {
            for (DocumentField field : schema.flatten(false)) {
                String path = field.getPathPrefix();
                // Skips empty paths, paths already listed from another field of the flattened
                // schema, and fields already in the index; e.g. a path seen twice in the scan and
                // absent from the index is offered once.
                if (!path.isEmpty() && !names.contains(path) && !panel.indexModel.fieldExists(path)) {
                    names.add(path);
                }
            }
        }
        FieldChoiceDialog dialog = new FieldChoiceDialog(panel.getShell(), names);
        // Cancelling or closing the dialog adds nothing.
        if (dialog.open() != Dialog.OK) {
            return;
        }
        for (String name : dialog.chosen) {
            if (name.equals(IndexEditorPanel.wildcardFieldLabel)) {
                panel.setFieldOption(IndexEditorPanel.wildcardField, "text");
            } else {
                panel.setFieldOption(name, "ascending");
            }
        }
    }

    /** A list of the field names, of which several may be chosen. */
    static class FieldChoiceDialog extends Dialog {
        final List<String> names;
        /**
         * Filled only in okPressed, so it stays empty when the dialog is cancelled.
         */
        final List<String> chosen = new ArrayList<>();
        org.eclipse.swt.widgets.List list;

        FieldChoiceDialog(Shell parent, List<String> names) {
            super(parent);
            this.names = names;
        }

        @Override
        protected void configureShell(Shell shell) {
            super.configureShell(shell);
            shell.setText("Add Fields");
        }

        @Override
        protected Control createDialogArea(Composite parent) {
            Composite area = (Composite) super.createDialogArea(parent);
            list = new org.eclipse.swt.widgets.List(area, SWT.MULTI | SWT.BORDER | SWT.V_SCROLL);
            list.setItems(names.toArray(new String[0]));
            GridData data = new GridData(SWT.FILL, SWT.FILL, true, true);
            data.heightHint = 300;
            data.widthHint = 300;
            list.setLayoutData(data);
            return area;
        }

        @Override
        protected void okPressed() {
            // The selection is copied before super.okPressed closes the dialog, because the list
            // widget is gone once the dialog closes.
            for (String s : list.getSelection()) {
                chosen.add(s);
            }
            super.okPressed();
        }
    }
}
