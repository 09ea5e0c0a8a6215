/*
 * Converts a StringSummary to and from XStream's tree form as two child nodes, minLength then
 * maxLength. Both are int values handled through XStream's Integer conversion. unmarshal reads the
 * children by position in the same order marshal writes them. canConvert matches StringSummary
 * exactly.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes the fields of StringSummary in a fixed order that unmarshal reads back.
 */
public class StringSummaryConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      StringSummary s = (StringSummary) value;
      writer.startNode("minLength");
      context.convertAnother(s.minLength);
      writer.endNode();
      writer.startNode("maxLength");
      context.convertAnother(s.maxLength);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      StringSummary s = new StringSummary();
      reader.moveDown();
      // Cast to Integer and unboxed into the int field. A value outside the int range cannot be
      // produced by marshal, which only writes ints.
      s.minLength = (Integer) context.convertAnother(s, Integer.class);
      reader.moveUp();
      reader.moveDown();
      s.maxLength = (Integer) context.convertAnother(s, Integer.class);
      reader.moveUp();
      return s;
   }

   public boolean canConvert(Class type) {
      return type.equals(StringSummary.class);
   }
}
