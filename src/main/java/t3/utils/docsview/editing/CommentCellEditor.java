/*
 * A JFace cell editor for comment cells that wraps the string editor made by the docs view's
 * editor factory. The constructor builds the control at once, and values pass in and out as
 * strings, with null read and shown as an empty string.
 */
package t3.utils.docsview.editing;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

import app.utils.document.FieldType;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.docsview.fieldwidgets.FieldComposite;

/**
 * In-place editor of a comment cell: the string input field of the docs view editors.
 */
public class CommentCellEditor extends CellEditor {
    final DocsViewCallback editors;
    FieldComposite editor;

    public CommentCellEditor(Composite parent, DocsViewCallback editors) {
        super();
        // This must be set before create(parent), because JFace's create calls createControl,
        // which reads editors.
        this.editors = editors;
        create(parent);
    }

    @Override
    protected Control createControl(Composite parent) {
        editor = editors.createEditor(FieldType.STRING, parent);
        // Return applies the comment, Escape cancels it
        editor.getText().addKeyListener(KeyListener.keyReleasedAdapter(this::keyReleaseOccured));
        return editor;
    }

    @Override
    protected Object doGetValue() {
        Object value = editor.getValue();
        // A cleared editor yields an empty string rather than null, so the comment is applied as
        // empty.
        return value == null ? "" : value.toString();
    }

    @Override
    protected void doSetFocus() {
        editor.setFocus();
    }

    @Override
    protected void doSetValue(Object value) {
        editor.setValue(value == null ? "" : value);
    }
}
