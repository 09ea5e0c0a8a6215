package fieldstats.model;

import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;

/**
 * Writes a NodeInfo like a NodeBase; subclass converters append their own fields after it.
 */
public class NodeInfoConverter extends NodeBaseConverter {
   @Override
   public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
      // NodeInfo adds no fields, so the NodeBase values are copied onto a new NodeInfo.
      NodeBase base = (NodeBase) super.unmarshal(reader, context);
      NodeInfo info = new NodeInfo();
      base.copyTo(info);
      return info;
   }

   @Override
   public boolean canConvert(Class type) {
      // Exact class match, so subclasses are not handled here.
      return type.equals(NodeInfo.class);
   }
}
