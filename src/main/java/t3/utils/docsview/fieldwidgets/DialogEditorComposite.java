/*
 * Editable text field with a "..." button that opens a type-specific dialog, while parsing and
 * formatting still go through the ValueEditor from EditorComposite. The super constructor calls
 * createWidgets, so the button is built there, before fieldType is assigned. The button is only
 * enabled or disabled here, afterwards. The button listener reads fieldType at click time, when it
 * is already set.
 */
package t3.utils.docsview.fieldwidgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;
import app.utils.document.FieldType;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.docsview.fieldeditors.ValueEditor;

public class DialogEditorComposite extends EditorComposite {
    protected Button browseButton;
    protected final FieldType fieldType;

    public DialogEditorComposite(
            Composite parent,
            ValueEditor editor,
            final FieldType fieldType,
            ValueFormatter context,
            DocsViewCallback factory) {
        super(parent, editor, context, factory);
        this.fieldType = fieldType;
        // createWidgets() runs inside the super constructor, before fieldType is set
        browseButton.setEnabled(fieldType != FieldType.NULL);
    }

    @Override
    protected void createWidgets() {
        // Two columns: the text grabs the extra space and the button keeps its natural size at the
        // right.
        setLayout(GridLayoutBuilder
                .builder()
                .numColumns(2)
                .equalWidth(false)
                .margins(0,0)
                .create());

        text = new Text(this, SWT.BORDER);
        text.setLayoutData(LayoutDataBuilder
                .builder()
                .align(SWT.FILL, SWT.CENTER)
                .grab(true, true)
                .hint(-1, SwtUtils.textHeight(text.getLineHeight()))
                .create());
        text.setText("");

        browseButton = new Button(this, SWT.FLAT | SWT.CENTER);
        browseButton.setLayoutData(LayoutDataBuilder
                .builder()
                .align(SWT.RIGHT, SWT.CENTER)
                .grab(false, false)
                .create());
        browseButton.setText("...");

        // The listener keeps this composite and reads editorFactory and fieldType from it on each
        // click.
        browseButton.addSelectionListener(new DialogEditorButtonListener(this));
    }
}
