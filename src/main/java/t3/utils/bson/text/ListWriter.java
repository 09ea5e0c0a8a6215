/*
 * Writes each element of an ArrayList on its own indented line through the delegate, with the
 * context passed on unchanged.
 */
package t3.utils.bson.text;

import java.util.ArrayList;

import app.utils.FieldNameMode;

class ListWriter extends ChainedValueWriter {

    ListWriter(ValueSerializer delegate) {
        super(delegate);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode context) {
        ArrayList values = (ArrayList)value;
        // No brackets or separators are added, and an empty list writes nothing at all.
        for(int i = 0; i < values.size(); i++) {
            writeIndent(sb);
            delegate.write(values.get(i), sb, context);
            newline(sb);
        }
    }
}
