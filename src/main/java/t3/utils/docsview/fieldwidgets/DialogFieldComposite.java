/*
 * Read-only text display of a value that can be changed only through a type-specific dialog opened
 * by the "..." button. The value lives in a field rather than in the text: getValue and parseValue
 * both return it. setValue stores it, shows its quoted form through the ValueFormatter and calls
 * every registered change listener. There is no ValueEditor here, and FieldComposite's current
 * value is never set.
 */
package t3.utils.docsview.fieldwidgets;

import java.util.ArrayList;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;
import app.utils.document.FieldType;
import t3.utils.swt.GridLayoutBuilder;
import t3.utils.swt.LayoutDataBuilder;
import t3.utils.swt.SwtUtils;
import t3.utils.json.JsonParseException;

public class DialogFieldComposite extends FieldComposite {
    public DialogFieldComposite(Composite parent, final FieldType fieldType, ValueFormatter context, DocsViewCallback factory) {
        super(parent, context, factory);

        this.fieldType = fieldType;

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
                .grab(true, false)
                .hint(-1, SwtUtils.textHeight(text.getLineHeight()))
                .create());
        // Not editable, so the text always mirrors the stored value.
        text.setEditable(false);
        text.setText("");

        browseButton = new Button(this, SWT.FLAT | SWT.CENTER);
        browseButton.setLayoutData(LayoutDataBuilder
                .builder()
                .align(SWT.RIGHT, SWT.CENTER)
                .grab(false, false)
                .create());
        browseButton.setText("...");
        // A NULL-typed field gets a disabled button, so no dialog can be opened for it.
        browseButton.setEnabled(fieldType != FieldType.NULL);

        browseButton.addSelectionListener(new DialogButtonListener(this, factory, fieldType));
    }

    @Override
    public void setValue (Object o) {
        // Null is ignored, so the value cannot be cleared through setValue.
        if (null == o) return;

        value = o;
        text.setText(context.formatQuoted(value));

        for (ModifyListener mod : listeners) {
            // Listeners receive a null event and must not read from it.
            mod.modifyText(null);
        }
    }

    @Override
    public Object getValue() {
        return value;
    }

    /**
     * No parsing happens here, so this never throws.
     */
    @Override
    public Object parseValue() throws JsonParseException {
        return value;
    }

    public void addChangeListener(ModifyListener listener) {
        listeners.add(listener);
    }

    @Override
    public Text getText() {
        return text;
    }

    @Override
    public boolean setFocus() {
        // Focus goes to the button because the text cannot be edited.
        return browseButton.setFocus();
    }

    protected Text text;
    protected Button browseButton;
    protected final FieldType fieldType;
    protected ArrayList<ModifyListener> listeners = new ArrayList<>();

    /**
     * Null until the first setValue, so getValue returns null before that.
     */
    private Object value = null;
}
