/*
 * Writes one document field: as a ("key", value) tuple in sort-clause mode, or as key: value
 * inside a dict.
 */
package t3.utils.d.python;

import java.util.Map;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class MapEntryEncoder extends ValueExporter {
    final PythonValueEncoder encoder;

    public MapEntryEncoder(PythonValueEncoder encoder, ValueSerializer deferred) {
        super(encoder, deferred);
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        // The key is cast to String, so entries need string keys; each key is written as a
        // u-prefixed literal.
        Map.Entry val = (Map.Entry)value;

        if (fieldNameMode == FieldNameMode.SORT_CLAUSE) {
            // pymongo's find accepts sort as a list of (key, direction) pairs, which is why sort
            // mode writes tuples.
            append(builder, "(" + encoder.quoteUnicode((String)val.getKey()) + ", ");
            writeNested(val.getValue(), builder, fieldNameMode);
            append(builder, ")");
        } else {
            append(builder, encoder.quoteUnicode((String)val.getKey()));
            append(builder, ": ");
            writeNested(val.getValue(), builder, fieldNameMode);
        }
    }
}
