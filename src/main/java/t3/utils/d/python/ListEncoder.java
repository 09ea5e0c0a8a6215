/*
 * Writes a list as a multi-line Python list with one element per line. Each element is rendered
 * through the nested writer, so elements of any registered type, including further lists, are
 * formatted recursively.
 */
package t3.utils.d.python;

import app.utils.FieldNameMode;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ContainerExporter;

class ListEncoder extends ContainerExporter {
    final PythonValueEncoder encoder;

    public ListEncoder(PythonValueEncoder encoder, ValueSerializer deferred, CollectionAdapter adapter) {
        super(encoder, deferred, adapter);
        this.encoder = encoder;
    }

    @Override
    public void write(Object bundle, StringBuilder builder, FieldNameMode fieldNameMode) {
        ValueCollection container = toContainer(bundle);
        append(builder, "[");

        // The indent comes before the first newline so elements sit one level in; an empty list
        // stays "[]" on one line.
        if (container.getSize() > 0) {
            indent();
            encoder.writeNewLine(builder);
        }

        int count = 0;
        for (Object child : container) {
            writeNested(child, builder, fieldNameMode);
            count++;

            // A comma and newline go only between elements, so the last element has no trailing
            // comma.
            if (count < container.getSize()) {
                append(builder, ",");
                encoder.writeNewLine(builder);
            }
        }

        if (container.getSize() > 0) {
            // The outdent precedes the newline so the closing bracket lines up with the line that
            // holds the opening one.
            outdent();
            encoder.writeNewLine(builder);
        }

        append(builder, "]");
    }
}
