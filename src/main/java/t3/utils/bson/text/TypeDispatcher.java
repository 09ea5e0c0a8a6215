/*
 * Picks a writer for each value by its runtime class and forwards the write to it, so chained
 * writers built with this dispatcher recurse through it for nested values. Writers get the
 * dispatcher's settings when they are registered, so settings must be set first. Lookup tries the
 * exact class, then superclasses, then any registered interface the value implements. Byte arrays
 * fall back to the WriterBase writer.
 */
package t3.utils.bson.text;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import app.utils.FieldNameMode;
import t3.utils.json.model.WriterBase;

public class TypeDispatcher extends ValueWriter {

    /**
     * Keys are classes, plus a null key for null values, which HashMap allows.
     */
    private Map writersByType = new HashMap(10);

    public TypeDispatcher() {
        // Make sure we catch null values
        writersByType.put(null, new NullValueWriter(this));
    }

    public void register(Class type, ValueSerializer writer) {
        writer.setSettings(getSettings());
        writersByType.put(type, writer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        // write the value...
        ValueSerializer writer = findWriter(value);
        // value is non-null here, because findWriter returns the null-key writer for null.
        if ((writer == null) && value.getClass().isArray() && (value instanceof byte[])) {
            // byte arrays fall back to the writer registered for the binary wrapper type
            writer = (ValueSerializer) writersByType.get(WriterBase.class);
        }
        if (writer == null) {
            // A type with no writer, such as a Float, gives quoted text like "(cannot serialize
            // type class java.lang.Float)" instead of an exception.
            append(sb, "\"(cannot serialize type " + value.getClass() + ")\"");
        } else {
            writer.write(value, sb, fieldNameMode);
        }
    }

    private ValueSerializer findWriter(Object value) {
        Class type = value != null ? value.getClass() : null;
        // Tries the exact class, then each superclass up to but not including Object, so a
        // java.sql.Timestamp reaches the Date writer.
        for (; ; ) {
            ValueSerializer writer = (ValueSerializer) writersByType.get(type);
            if (writer != null) {
                if (value != null && type != value.getClass()) {
                    writersByType.put(type, writer);
                }
                return writer;
            }
            type = type.getSuperclass();
            if (type == Object.class) {
                break;
            }
        }

        // no class match; look for a registered interface the value implements
        Iterator<Map.Entry> it = writersByType.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry entry = it.next();
            Class t = (Class) entry.getKey();
            if ((t != null) && t.isInterface()) {
                if (t.isInstance(value)) { // matching
                    ValueSerializer writer = (ValueSerializer) entry.getValue();
                    writersByType.put(type, writer);
                    return writer;
                }
            }
        }
        return null;
    }

}
