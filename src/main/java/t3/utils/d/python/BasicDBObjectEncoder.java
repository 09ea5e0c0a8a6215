/*
 * Writes a document as a Python literal. In sort-clause mode it becomes a one-line list whose
 * items are each rendered by the nested writer. Otherwise it becomes a multi-line dict with one
 * item per line, and nested values recurse through the same dispatcher.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ContainerExporter;

class BasicDBObjectEncoder extends ContainerExporter {
    final PythonValueEncoder encoder;

    public BasicDBObjectEncoder(PythonValueEncoder encoder, ValueSerializer deferred, CollectionAdapter adapter) {
        super(encoder, deferred, adapter);
        this.encoder = encoder;
    }

    @Override
    public void write(Object bundle, StringBuilder builder, FieldNameMode fieldNameMode) {
        ValueCollection container = toContainer(bundle);

        // Sort mode keeps everything on one line with inner padding, for example "[ x, y ]"; an
        // empty document gives "[]".
        if (fieldNameMode == FieldNameMode.SORT_CLAUSE) {
            append(builder, "[");

            if (container.getSize() > 0)
                append(builder, " ");

            // count tracks the items written, so a separator goes only between items and never
            // after the last one.
            int count = 0;
            for (Object item : container) {
                writeNested(item, builder, fieldNameMode);
                count++;

                if (count < container.getSize())
                    append(builder, ", ");
            }

            if (container.getSize() > 0)
                append(builder, " ");

            append(builder, "]");
        } else {
            append(builder, "{");

            // The indent comes before the first newline so the items land one level deeper; an
            // empty document skips this and prints {} on one line.
            if (container.getSize() > 0) {
                this.indent();
                encoder.writeNewLine(builder);
            }

            int count = 0;
            for(Object item : container) {
                writeNested(item, builder, fieldNameMode);
                count++;

                if (count < container.getSize()) {
                    append(builder, ",");
                    encoder.writeNewLine(builder);
                }
            }

            // The outdent comes before the final newline so the closing brace returns to the level
            // of the opening one.
            if (container.getSize() > 0) {
                outdent();
                encoder.writeNewLine(builder);
            }

            append(builder, "}");
        }
    }
}
