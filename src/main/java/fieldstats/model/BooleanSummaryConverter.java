/*
 * Converts a BooleanSummary to and from XStream's tree form as two child nodes, trueCount then
 * falseCount. unmarshal takes the children by position rather than by name, so reordering the
 * writes in marshal without matching the reads would swap the two counts. canConvert accepts only
 * the exact BooleanSummary class.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes the fields of BooleanSummary in a fixed order that unmarshal reads back.
 */
public class BooleanSummaryConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      BooleanSummary s = (BooleanSummary) value;
      writer.startNode("trueCount");
      context.convertAnother(s.trueCount);
      writer.endNode();
      writer.startNode("falseCount");
      context.convertAnother(s.falseCount);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      BooleanSummary s = new BooleanSummary();
      reader.moveDown();
      // The Long result is cast and unboxed into the primitive field, so a converted value of
      // another type fails here with a ClassCastException.
      s.trueCount = (Long) context.convertAnother(s, Long.class);
      reader.moveUp();
      reader.moveDown();
      s.falseCount = (Long) context.convertAnother(s, Long.class);
      reader.moveUp();
      return s;
   }

   public boolean canConvert(Class type) {
      return type.equals(BooleanSummary.class);
   }
}
