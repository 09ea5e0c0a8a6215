/*
 * A server address marked as a sharding router. It differs from its parent only in display text
 * and in how it is converted for storage.
 */
package t3.utils.connman.servers;

import com.thoughtworks.xstream.XStream;

public class ShardedServerDescription extends ServerDescription2 {
    public ShardedServerDescription(String serverHost, int serverPort) {
        super(serverHost, serverPort);
    }

    @Override
    public String toString() {
        // Host db1 with port 27017 prints "db1:27017 (mongos)".
        return super.toString() + " (mongos)";
    }

    public static ShardedServerDescription toShardedServerDescription(ServerDescription2 asParent) {
        // Only host and port are copied from the parent instance.
        return new ShardedServerDescription(asParent.getHost(), asParent.getPort());
    }

    public static void registerShardedConverters(XStream xstream) {
        xstream.registerConverter(new ShardedServerDescriptionConverter());
        xstream.alias("shardedServerDescription", ShardedServerDescription.class);
    }
}
