/*
 * Converts a BigIntSummary to and from XStream's tree form as two child nodes, min then max.
 * marshal writes them in that order and unmarshal reads them by position with moveDown and moveUp,
 * so both methods must keep the same order. canConvert matches BigIntSummary itself only, not
 * subclasses.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes the fields of BigIntSummary in a fixed order that unmarshal reads back.
 */
public class BigIntSummaryConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      BigIntSummary s = (BigIntSummary) value;
      writer.startNode("min");
      context.convertAnother(s.min);
      writer.endNode();
      writer.startNode("max");
      context.convertAnother(s.max);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      BigIntSummary s = new BigIntSummary();
      // The child is read without checking its name, so stored data with max before min would load
      // with the two values swapped.
      reader.moveDown();
      s.min = (Long) context.convertAnother(s, Long.class);
      reader.moveUp();
      reader.moveDown();
      s.max = (Long) context.convertAnother(s, Long.class);
      reader.moveUp();
      return s;
   }

   public boolean canConvert(Class type) {
      return type.equals(BigIntSummary.class);
   }
}
