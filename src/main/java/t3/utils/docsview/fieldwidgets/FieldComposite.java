/*
 * Base for field widgets: subclasses supply value get, set and parse and the text control. The
 * base holds the formatter, the dialog callback and a current value that only setCurrentValue
 * changes. setSuppressParse does nothing here; EditorComposite overrides it.
 */
package t3.utils.docsview.fieldwidgets;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Text;

import app.utils.ValueFormatter;
import t3.utils.docsview.callback.DocsViewCallback;
import t3.utils.json.JsonParseException;

public abstract class FieldComposite extends Composite {
    public abstract void setValue (Object value);
    public abstract Object getValue();
    public abstract Object parseValue() throws JsonParseException;

    public void setSuppressParse(boolean value) {

    }

    public void setCurrentValue(Object value) {
        currentValue = value;
    }

    public Object getCurrentValue() {
        return currentValue;
    }

    public abstract Text getText();

    public FieldComposite(Composite parent, ValueFormatter context, DocsViewCallback factory) {
        // Style 0 sets no style bits.
        super(parent, 0);

        this.context = context;
        editorFactory = factory;
    }

    protected ValueFormatter context;
    protected DocsViewCallback editorFactory;

    private Object currentValue = null;
}
