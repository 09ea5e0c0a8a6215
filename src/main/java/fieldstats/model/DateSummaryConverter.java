/*
 * Converts a DateSummary to and from XStream's tree form as two child nodes, min then max. Each
 * Date is handed to XStream's own conversion through convertAnother. The reads in unmarshal go by
 * position and must mirror the write order in marshal. canConvert matches the exact DateSummary
 * class only.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import java.util.Date;

/**
 * Writes the fields of DateSummary in a fixed order that unmarshal reads back.
 */
public class DateSummaryConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      DateSummary s = (DateSummary) value;
      writer.startNode("min");
      context.convertAnother(s.min);
      writer.endNode();
      writer.startNode("max");
      context.convertAnother(s.max);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      DateSummary s = new DateSummary();
      reader.moveDown();
      // The first argument to convertAnother is the parent object being built, and Date.class
      // tells XStream which type to produce from the node.
      s.min = (Date) context.convertAnother(s, Date.class);
      reader.moveUp();
      reader.moveDown();
      s.max = (Date) context.convertAnother(s, Date.class);
      reader.moveUp();
      return s;
   }

   public boolean canConvert(Class type) {
      return type.equals(DateSummary.class);
   }
}
