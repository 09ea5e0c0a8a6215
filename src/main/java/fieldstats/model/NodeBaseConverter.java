/*
 * Writes the four shared NodeBase fields as child elements and reads them back, by position, into
 * a new NodeBase.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.Converter;
import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class NodeBaseConverter implements Converter {
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      NodeBase n = (NodeBase) value;

      writer.startNode("count");
      context.convertAnother(n.count);
      writer.endNode();

      writer.startNode("globalProbability");
      context.convertAnother(n.globalProbability);
      writer.endNode();

      writer.startNode("containingDocumentCount");
      context.convertAnother(n.containingDocumentCount);
      writer.endNode();

      writer.startNode("comments");
      // Comments go out as raw element text rather than through the context, matching the getValue
      // call that reads them.
      writer.setValue(n.comments);
      writer.endNode();
   }

   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      NodeBase n = new NodeBase();

      // Each moveDown/moveUp pair consumes the next child whatever its name, so the read order
      // must mirror marshal.
      reader.moveDown();
      n.count = (Long) context.convertAnother(context, Long.class);
      reader.moveUp();

      reader.moveDown();
      n.globalProbability = (Double) context.convertAnother(context, Double.class);
      reader.moveUp();

      reader.moveDown();
      n.containingDocumentCount = (Long) context.convertAnother(context, Long.class);
      reader.moveUp();

      reader.moveDown();
      n.comments = reader.getValue();
      reader.moveUp();

      return n;
   }

   /**
    * Only the exact NodeBase class matches; subclasses such as FieldNode rely on the converters
    * registered for them in ReportBase.
    */
   public boolean canConvert(Class type) {
      return type.equals(NodeBase.class);
   }
}
