/*
 * The constructor builds widgets through the overridable createWidgets, attaches the editor to the
 * resulting text, and then adds FocusLostValidator to reparse on focus loss. setValue records the
 * value as both current and cached and shows its formatted text. getValue reparses the text each
 * time and falls back to the cached value on JsonParseException.
 */
package t3.utils.docsview.fieldwidgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.docsview.fieldeditors.ValueEditor;
import t3.utils.json.JsonParseException;

/**
 * Text field whose parsing and formatting are delegated to a ValueEditor.
 */
public class EditorComposite extends FieldComposite {
    public EditorComposite(
            Composite parent,
            ValueEditor editor,
            ValueFormatter context,
            DocsViewCallback factory) {
        super(parent, context, factory);

        this.editor = editor;

        // Runs from this constructor, before a subclass's own constructor body. Overrides must set
        // text and must not rely on subclass fields.
        createWidgets();
        this.editor.attachTo(text);
        text.addFocusListener(new FocusLostValidator(this));

        // Deactivating on dispose lets the editor release anything it created, such as the date
        // preview tooltip.
        addDisposeListener(e -> {
            if (isDisposed()) return;
            if (EditorComposite.this.editor == null) return;
            EditorComposite.this.editor.deactivate();
        });
    }

    protected void createWidgets() {
        setLayout(GridLayoutBuilder
                .builder()
                .numColumns(1)
                .equalWidth(false)
                .margins(0,0)
                .create());

        text = new Text(this, SWT.BORDER);
        text.setLayoutData(LayoutDataBuilder
                .builder()
                .align(SWT.FILL, SWT.FILL)
                .grab(true, true)
                .hint(-1, SwtUtils.textHeight(text.getLineHeight()))
                .create());

        text.setText("");
    }

    @Override
    public void setSuppressParse(boolean value) {
        suppressParse = value;
    }

    @Override
    public void setValue (Object o) {
        // Null is ignored, so the previous value and text stay.
        if (null == o) return;

        setCurrentValue(o);
        cachedValue = o;
        // Setting the text fires the modify listeners, so the editor's onTextChanged also runs
        // here.
        text.setText(editor.formatValue(cachedValue));
    }

    @Override
    public Object getValue() {
        Object value = null;

        try {
            // For example, a StringEditor given invalid text throws here, and the last set value
            // is returned instead.
            value = parseValue();
        } catch (JsonParseException e) {
            value = cachedValue;
        }

        return value;
    }

    @Override
    public Object parseValue() throws JsonParseException {
        return editor.getValue(text.getText());
    }

    @Override
    public Text getText() {
        return text;
    }

    @Override
    public boolean setFocus() {
        return text.setFocus();
    }

    protected Text text;
    protected Object cachedValue;
    private final ValueEditor editor;
    /**
     * Read directly by FocusLostValidator to skip reparsing.
     */
    protected boolean suppressParse = false;
}
