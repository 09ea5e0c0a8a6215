/*
 * Writes a NumericGroup as the shared NodeInfo fields followed by four NodeInfo children for the
 * long, int, double and decimal instances, and reads them back in that order into a new
 * NumericGroup.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

public class NumericGroupConverter extends NodeInfoConverter {
   @Override
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      super.marshal(value, writer, context);

      NumericGroup g = (NumericGroup) value;

      writer.startNode("longInstance") ;
      context.convertAnother(g.longInstance);
      writer.endNode();

      writer.startNode("intInstance") ;
      context.convertAnother(g.intInstance);
      writer.endNode();

      writer.startNode("doubleInstance") ;
      context.convertAnother(g.doubleInstance);
      writer.endNode();

      writer.startNode("decimalInstance") ;
      context.convertAnother(g.decimalInstance);
      writer.endNode();
   }

   @Override
   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      // The parent yields a plain NodeInfo; copyTo moves its fields into the NumericGroup before
      // the four children are read.
      NodeInfo inf = (NodeInfo) super.unmarshal(reader, context) ;
      NumericGroup n = new NumericGroup();
      inf.copyTo(n);

      reader.moveDown();
      n.longInstance = (NodeInfo) context.convertAnother(context, NodeInfo.class);
      reader.moveUp();

      reader.moveDown();
      n.intInstance = (NodeInfo) context.convertAnother(context, NodeInfo.class);
      reader.moveUp();

      reader.moveDown();
      n.doubleInstance = (NodeInfo) context.convertAnother(context, NodeInfo.class);
      reader.moveUp();

      // The decimal child is optional when reading: if nothing follows doubleInstance,
      // decimalInstance becomes an empty new NodeInfo instead of staying null, so data without
      // that element still loads.
      if (reader.hasMoreChildren()) {
         reader.moveDown();
         n.decimalInstance = (NodeInfo) context.convertAnother(context, NodeInfo.class);
         reader.moveUp();
      }
      else
         n.decimalInstance = new NodeInfo() ;

      return n;
   }

   @Override
   public boolean canConvert(Class type) {
      return type.equals(NumericGroup.class);
   }
}
