/*
 * Writes a DBRef as DBRef("collection", id[, "database"]). The id goes through the nested writer,
 * and the database name is added only when it is set.
 */
package t3.utils.d.python;

import com.mongodb.DBRef;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class DBRefEncoder extends ValueExporter {
    final PythonValueEncoder encoder;

    public DBRefEncoder(PythonValueEncoder encoder, ValueSerializer deferred) {
        super(encoder, deferred);
        this.encoder = encoder;
    }

    @Override
    public void write(Object value, StringBuilder builder, FieldNameMode fieldNameMode) {
        DBRef val = (DBRef)value;
        encoder.addNamespace("bson.dbref.DBRef");

        append(builder, "DBRef(");
        indent();
        append(builder, encoder.quote(val.getCollectionName()) + ", ");

        // n marks the line before the id, so later steps can tell whether the id wrapped across
        // lines.
        int n = encoder.getLineNumber();
        Object id = val.getId();

        if (encoder.hasElements(id))
            encoder.writeNewLine(builder);

        writeNested(id, builder, fieldNameMode);

        if (val.getDatabaseName() != null)
            append(builder, ", ");

        // When the id spanned lines, the database name and the closing parenthesis each start a
        // new line to keep the layout aligned.
        if (val.getDatabaseName() != null) {
            if (encoder.getLineNumber() > n)
                encoder.writeNewLine(builder);

            append(builder, encoder.quote(val.getDatabaseName()));
        }

        outdent();
        if (encoder.getLineNumber() > n)
            encoder.writeNewLine(builder);

        append(builder, ")");
    }
}
