package app.utils.docsview;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.utils.document.FieldType;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * The path of field names from a document's root to a nested field, as the table view keeps it
 * for its column settings. It is stored as one "name" node per field.
 */
public final class FieldPath {
    /**
     * Shared instance for the root path; unmarshal also returns it when no names are stored.
     */
    private static final FieldPath EMPTY = new FieldPath(Collections.emptyList());

    private final List<String> names;

    private FieldPath(List<String> names) {
        // Copied and then wrapped, so later changes to the caller's list never reach the path and
        // getNames can return it as is.
        this.names = Collections.unmodifiableList(new ArrayList<>(names));
    }

    public static FieldPath empty() {
        return EMPTY;
    }

    /** The path one level deeper, under the given field name. */
    public FieldPath child(String name) {
        // Copies rather than extends, so the parent path stays unchanged and can be shared;
        // [a].child("b") gives [a, b].
        List<String> longer = new ArrayList<>(names);
        longer.add(name);
        return new FieldPath(longer);
    }

    /** The field names from the document root down. */
    public List<String> getNames() {
        return names;
    }

    /** The steps of the path; every step above a nested field is an embedded object. */
    public List<ColumnEntry> getElements() {
        List<ColumnEntry> entries = new ArrayList<>();
        for (String name : names) {
            entries.add(new ColumnEntry(name, FieldType.OBJECT));
        }
        return entries;
    }

    /** The number of field names, i.e. how deep the path reaches. */
    public int size() {
        return names.size();
    }

    public static void registerConverters(XStream xstream) {
        xstream.registerConverter(new Converter() {
            @Override
            public boolean canConvert(Class type) {
                return type == FieldPath.class;
            }

            @Override
            public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
                // Only "name" child nodes with text values are written, matching what unmarshal
                // reads back.
                for (String name : ((FieldPath) source).names) {
                    writer.startNode("name");
                    writer.setValue(name);
                    writer.endNode();
                }
            }

            @Override
            public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
                List<String> names = new ArrayList<>();
                while (reader.hasMoreChildren()) {
                    // Each child's value is taken as one name, whatever the child node is called.
                    reader.moveDown();
                    names.add(reader.getValue());
                    reader.moveUp();
                }
                return names.isEmpty() ? EMPTY : new FieldPath(names);
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        // Equal by the names in order, so a.b and b.a are different paths.
        return o instanceof FieldPath && names.equals(((FieldPath) o).names);
    }

    @Override
    public int hashCode() {
        return names.hashCode();
    }

    @Override
    public String toString() {
        // For display only; a name that holds a dot prints like two names, so equality compares
        // the list instead.
        return String.join(".", names);
    }
}
