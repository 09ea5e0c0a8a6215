/*
 * Reads a stored sharded server by reusing the plain server reader and then turning the result
 * into a sharded description.
 */
package t3.utils.connman.servers;

import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;

public class ShardedServerDescriptionConverter extends ServerDescriptionConverter {

    protected ShardedServerDescriptionConverter() {}

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        ServerDescription2 asParent = (ServerDescription2) super.unmarshal(reader, context);
        // The parent reader builds a plain description; here it is rebuilt as a sharded one with
        // the same host and port.
        return ShardedServerDescription.toShardedServerDescription(asParent);
    }

    @Override
    public boolean canConvert(Class aClass) {
        // The class must match exactly, so only ShardedServerDescription is handled here.
        return aClass.equals(ShardedServerDescription.class);
    }
}
