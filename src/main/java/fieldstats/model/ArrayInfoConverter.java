/*
 * Writes an ArrayInfo as the shared NodeInfo fields, through the parent converter, followed by
 * three child elements, and reads it back in the same order.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.List;

public class ArrayInfoConverter extends NodeInfoConverter {
   @Override
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      super.marshal(value, writer, context);

      ArrayInfo a = (ArrayInfo) value;

      writer.startNode("elementTypeSummaries") ;
      context.convertAnother(a.elementTypeSummaries);
      writer.endNode();

      writer.startNode("elementsAtIndex");
      context.convertAnother(a.elementsAtIndex);
      writer.endNode();

      writer.startNode("arraySummaries");
      context.convertAnother(a.arraySummaries);
      writer.endNode();
   }

   @Override
   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      // The parent returns a plain NodeInfo, so its fields are moved into a new ArrayInfo with
      // copyTo before the array children are read.
      NodeInfo inf = (NodeInfo) super.unmarshal(reader, context) ;
      ArrayInfo a = new ArrayInfo() ;

      inf.copyTo(a);

      // Children are taken by position, not by element name, so this order must match marshal:
      // elementTypeSummaries, elementsAtIndex, arraySummaries.
      reader.moveDown();
      a.elementTypeSummaries = (FieldNode) context.convertAnother(context, FieldNode.class);
      reader.moveUp();

      reader.moveDown();
      a.elementsAtIndex = (List) context.convertAnother(context, List.class);
      reader.moveUp();

      reader.moveDown();
      a.arraySummaries = (List) context.convertAnother(context, List.class);
      reader.moveUp();

      return a;
   }

   @Override
   public boolean canConvert(Class type) {
      return type.equals(ArrayInfo.class);
   }
}
