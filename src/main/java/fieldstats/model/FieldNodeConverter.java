/*
 * Extends the NodeBase conversion with the fields of FieldNode. marshal lets the base converter
 * write the shared nodes first and then adds name, attributes, minScore, maxScore and type.
 * unmarshal mirrors this: the base converter consumes its own nodes and returns a NodeBase, which
 * is copied into a new FieldNode before the remaining children are read by position.
 */
package fieldstats.model;

import java.util.LinkedHashMap;
import java.util.Map;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes the NodeBase fields first, then name, attributes, scores and type in the order unmarshal
 * reads them back. A missing name or type is written as an empty text and read back as null.
 */
public class FieldNodeConverter extends NodeBaseConverter {
   @Override
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      // The base nodes must come first because unmarshal calls super.unmarshal before reading any
      // FieldNode child.
      super.marshal(value, writer, context);
      FieldNode f = (FieldNode) value;
      writer.startNode("name");
      // Text nodes cannot hold null, so null becomes "". emptyToNull turns it back into null,
      // which means a name that really was "" also loads as null.
      writer.setValue(f.name == null ? "" : f.name);
      writer.endNode();
      writer.startNode("attributes");
      context.convertAnother(f.attributes);
      writer.endNode();
      writer.startNode("minScore");
      context.convertAnother(f.minScore);
      writer.endNode();
      writer.startNode("maxScore");
      context.convertAnother(f.maxScore);
      writer.endNode();
      writer.startNode("type");
      writer.setValue(f.type == null ? "" : f.type);
      writer.endNode();
   }

   @Override
   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      // super.unmarshal returns a plain NodeBase, not a FieldNode, so its values are copied into
      // the new FieldNode rather than cast.
      NodeBase base = (NodeBase) super.unmarshal(reader, context);
      FieldNode f = new FieldNode();
      f.copyFrom(base);
      reader.moveDown();
      f.name = emptyToNull(reader.getValue());
      reader.moveUp();
      reader.moveDown();
      // LinkedHashMap is requested so the attributes are rebuilt with a map that keeps insertion
      // order.
      f.attributes = (Map) context.convertAnother(f, LinkedHashMap.class);
      reader.moveUp();
      reader.moveDown();
      // Both scores go through XStream's Double conversion and are cast to Double, the same type
      // marshal passed in.
      f.minScore = (Double) context.convertAnother(f, Double.class);
      reader.moveUp();
      reader.moveDown();
      f.maxScore = (Double) context.convertAnother(f, Double.class);
      reader.moveUp();
      reader.moveDown();
      f.type = emptyToNull(reader.getValue());
      reader.moveUp();
      return f;
   }

   /**
    * Maps null and "" to null and leaves every other string as it is. For example, "" gives null
    * and "age" gives "age".
    */
   private static String emptyToNull(String s) {
      return s == null || s.isEmpty() ? null : s;
   }

   @Override
   public boolean canConvert(Class type) {
      return type.equals(FieldNode.class);
   }
}
