/*
 * Writes and reads a FieldSpec for XStream as three child nodes in a fixed order: a version, the
 * field name and the match type, each as text. unmarshal reads the nodes by position, not by name,
 * so marshal and unmarshal must keep the same order.
 */
package t3.config;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * XStream converter writing a FieldSpec as VERSION, MF1 (field name) and MF2 (match type) nodes.
 */
public class FieldSpecConverter implements Converter {
    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        FieldSpec fs = (FieldSpec) source;

        writer.startNode("VERSION");
        writer.setValue(FieldSpec.VERSION.toString());
        writer.endNode();

        writer.startNode("MF1");
        writer.setValue(fs.fieldName);
        writer.endNode();

        writer.startNode("MF2");
        writer.setValue(fs.matchType.toString());
        writer.endNode();
    }

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        // Read Version (not used)
        reader.moveDown();
        reader.getValue();
        reader.moveUp();

        reader.moveDown();
        String fieldName = reader.getValue();
        reader.moveUp();

        reader.moveDown();
        String matchTypeStr = reader.getValue();
        // The text comes from matchType.toString in marshal and is turned back by
        // MatchType.fromString, so the two must stay inverse.
        MatchType matchType = MatchType.fromString(matchTypeStr);
        reader.moveUp();

        FieldSpec fs = new FieldSpec(fieldName, matchType);

        return fs;
    }

    @Override
    public boolean canConvert(Class type) {
        // Matches the exact class only, so subclasses of FieldSpec are not handled by this
        // converter.
        return type.equals(FieldSpec.class);
    }
}
