/*
 * Writes a Double as a Python float literal, mapping NaN and the infinities to float("nan"),
 * float("inf") and float("-inf").
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DoubleEncoder extends ValueWriter {
    final PythonValueEncoder encoder;

    DoubleEncoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        Double val = (Double)value;

        // Sort directions must be integers, so the value is truncated: -1.0 writes -1 and 1.7
        // writes 1.
        if (fieldNameMode == FieldNameMode.SORT_CLAUSE)
            append(builder, String.format("%d", val.intValue()));
        else if (val.isNaN())
            append(builder, "float(\"nan\")");
        else if (val.isInfinite())
            append(builder, "float(\"" + (val > 0 ? "inf" : "-inf") + "\")");
        else
            append(builder, val.toString());
    }
}
