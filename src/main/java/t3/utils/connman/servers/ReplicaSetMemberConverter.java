/*
 * Reads a stored replica set member by reusing the plain server reader and then converting its
 * result.
 */
package t3.utils.connman.servers;

import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;

public class ReplicaSetMemberConverter extends ServerDescriptionConverter {

    protected ReplicaSetMemberConverter() {}

    @Override
    public Object unmarshal(HierarchicalStreamReader reader, UnmarshallingContext context) {
        ServerDescription2 asParent = (ServerDescription2) super.unmarshal(reader, context);
        // Only host and port carry over, so the member status starts from its defaults.
        return ReplicaSetMemberDescription.toReplicaSetMember(asParent);
    }

    @Override
    public boolean canConvert(Class aClass) {
        // The class must match exactly, so subclasses are not handled by this converter.
        return aClass.equals(ReplicaSetMemberDescription.class);
    }
}
