/*
 * Converts a TopValuesSummary to and from XStream's tree form as two list nodes, values then
 * counts. Each list goes through XStream's collection conversion. unmarshal reads the two nodes by
 * position and replaces the initial ArrayLists. canConvert accepts only the exact TopValuesSummary
 * class.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import java.util.List;

/**
 * Writes the fields of TopValuesSummary in a fixed order that unmarshal reads back.
 */
public class TopValuesSummaryConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      TopValuesSummary s = (TopValuesSummary) value;
      writer.startNode("values");
      // Values and counts are stored as two separate lists. Nothing here checks that the two lists
      // have the same length.
      context.convertAnother(s.values);
      writer.endNode();
      writer.startNode("counts");
      context.convertAnother(s.counts);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      TopValuesSummary s = new TopValuesSummary();
      reader.moveDown();
      // Both lists are requested as List.class, so XStream chooses the concrete list type to
      // build.
      s.values = (List) context.convertAnother(s, List.class);
      reader.moveUp();
      reader.moveDown();
      s.counts = (List) context.convertAnother(s, List.class);
      reader.moveUp();
      return s;
   }

   public boolean canConvert(Class type) {
      return type.equals(TopValuesSummary.class);
   }
}
