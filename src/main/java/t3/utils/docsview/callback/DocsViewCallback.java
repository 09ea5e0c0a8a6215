package t3.utils.docsview.callback;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

import app.utils.document.FieldType;
import t3.utils.docsview.edit.ValueDialog;
import t3.utils.docsview.fieldwidgets.FieldComposite;

/**
 * Creates the editors of the result views: an input field for a value of a given type, and the
 * dialog that edits such a value at length.
 */
public interface DocsViewCallback {

    /**
     * Returns the input field for a value of the given type, built as a child of parent; the
     * callers set its layout data and fill it.
     */
    FieldComposite createEditor(FieldType type, Composite parent);

    /**
     * Returns null for a type that has no dialog.
     */
    ValueDialog createDialog(FieldType type, Shell shell);
}
