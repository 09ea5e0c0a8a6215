/*
 * Writes an ObjectInfo as the shared NodeInfo fields plus one fields element holding the map, and
 * reads it back in that order.
 */
package fieldstats.model;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import java.util.Map;

public class ObjectInfoConverter extends NodeInfoConverter {
   @Override
   public void marshal(Object value, HierarchicalStreamWriter writer, MarshallingContext context) {
      super.marshal(value, writer, context);

      ObjectInfo o = (ObjectInfo) value ;

      writer.startNode("fields") ;
      context.convertAnother(o.fields);
      writer.endNode();
   }

   @Override
   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      // The parent returns a plain NodeInfo, so copyTo moves its fields into a new ObjectInfo; the
      // next child is then read as the fields map.
      NodeInfo inf = (NodeInfo) super.unmarshal(reader, context) ;
      ObjectInfo o = new ObjectInfo();

      inf.copyTo(o);

      reader.moveDown();
      o.fields = (Map) context.convertAnother(context, Map.class);
      reader.moveUp();

      return o;
   }

   @Override
   public boolean canConvert(Class type) {
      return type.equals(ObjectInfo.class);
   }
}
