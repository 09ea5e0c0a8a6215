/*
 * Writes a driver list as a bracketed block with one element per line. Each element goes back to
 * the delegate, so nested values get their own writers.
 */
package t3.utils.bson.text;

import java.util.Iterator;

import org.bson.types.BasicBSONList;

import app.utils.FieldNameMode;

class ArrayWriter extends ChainedValueWriter {

    ArrayWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        BasicBSONList arr = (BasicBSONList) value;
        // An empty list is written on one line as "[ ]", with no newline and no change of indent.
        if (arr.isEmpty()) {
            append(sb, "[ ]");
        } else {
            append(sb, "[");
            newline(sb);
            indent();
            int index = 0;
            Iterator it = arr.iterator();
            while (it.hasNext()) {
                Object element = it.next();
                // The separator is written after the previous element, so for [1, 2] the lines
                // read "[", "1, ", "2", "]" before indentation.
                if (index > 0) {
                    append(sb, ", ");
                    newline(sb);
                }
                writeIndent(sb);
                delegate.write(element, sb, fieldNameMode);
                index++;
            }
            newline(sb);
            outdent();
            writeIndent(sb);
            append(sb, "]");
        }
    }

}
