/*
 * Converts a HistogramSummary to and from XStream's tree form as a single entries node. XStream
 * converts the list, including each HistogramEntry in it, through the converters it has
 * registered. canConvert accepts only the exact HistogramSummary class.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;
import java.util.List;

/**
 * Writes the fields of HistogramSummary in a fixed order that unmarshal reads back.
 */
public class HistogramSummaryConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      HistogramSummary s = (HistogramSummary) value;
      writer.startNode("entries");
      context.convertAnother(s.entries);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      HistogramSummary s = new HistogramSummary();
      reader.moveDown();
      // The ArrayList from the field initializer is replaced by whatever List instance XStream
      // builds for List.class.
      s.entries = (List) context.convertAnother(s, List.class);
      reader.moveUp();
      return s;
   }

   public boolean canConvert(Class type) {
      return type.equals(HistogramSummary.class);
   }
}
