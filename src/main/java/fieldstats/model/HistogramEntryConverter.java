/*
 * Converts a HistogramEntry to and from XStream's tree form as four child nodes: count, total,
 * lowerBound and upperBound. The counts go through Long conversion and the bounds through Double.
 * unmarshal walks the children strictly in marshal's order without checking names, so the two
 * sequences must change together. canConvert matches HistogramEntry exactly.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * Writes the fields of HistogramEntry in a fixed order that unmarshal reads back.
 */
public class HistogramEntryConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      HistogramEntry s = (HistogramEntry) value;
      writer.startNode("count");
      context.convertAnother(s.count);
      writer.endNode();
      writer.startNode("total");
      context.convertAnother(s.total);
      writer.endNode();
      writer.startNode("lowerBound");
      // The double bounds are boxed to Double and written by XStream's number conversion.
      context.convertAnother(s.lowerBound);
      writer.endNode();
      writer.startNode("upperBound");
      context.convertAnother(s.upperBound);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      HistogramEntry s = new HistogramEntry();
      // Each moveDown/moveUp pair steps into the next child and back out, which is what keeps the
      // reads aligned with the four writes.
      reader.moveDown();
      s.count = (Long) context.convertAnother(s, Long.class);
      reader.moveUp();
      reader.moveDown();
      s.total = (Long) context.convertAnother(s, Long.class);
      reader.moveUp();
      reader.moveDown();
      // Bounds are read as Double and unboxed. A node holding text that does not parse as a double
      // fails the conversion here.
      s.lowerBound = (Double) context.convertAnother(s, Double.class);
      reader.moveUp();
      reader.moveDown();
      s.upperBound = (Double) context.convertAnother(s, Double.class);
      reader.moveUp();
      return s;
   }

   public boolean canConvert(Class type) {
      return type.equals(HistogramEntry.class);
   }
}
