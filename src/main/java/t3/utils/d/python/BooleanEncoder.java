/*
 * Writes a Boolean as Python's capitalized True or False, since Java's lowercase forms are not
 * valid Python.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BooleanEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    BooleanEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        append(builder, ((Boolean)value) ? "True" : "False");
    }
}
