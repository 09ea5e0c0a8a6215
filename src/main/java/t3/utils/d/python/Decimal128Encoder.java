/*
 * Writes a Decimal128 as Decimal128("...") built from its string form, so the exact decimal digits
 * pass through as text instead of a float.
 */
package t3.utils.d.python;

import org.bson.types.Decimal128;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class Decimal128Encoder extends ValueWriter {
    final PythonValueEncoder encoder;

    Decimal128Encoder(PythonValueEncoder encoder) {
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        Decimal128 val = (Decimal128)value;

        encoder.addNamespace("bson.decimal128.Decimal128");

        append(builder, "Decimal128("
                + encoder.quote(val.toString())
                + ")");
    }
}
