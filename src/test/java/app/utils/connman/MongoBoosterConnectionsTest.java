/*
 * Imports two exported connection entries, one with an empty ssh object and one with a server and
 * port. It checks that the first gets SSH port 22 when none is given and the second keeps 2222.
 */
package app.utils.connman;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class MongoBoosterConnectionsTest {

    @Test
    void importsEntriesWithAndWithoutSshPort() throws Exception {
        List<ConnectionInfo> found = MongoBoosterConnections.getInstance().parseConnections("{\"connections\":["
                + "{\"name\":\"plain\",\"uri\":{\"hosts\":[{\"host\":\"db\",\"port\":27018}]},\"ssh\":{}},"
                + "{\"name\":\"tunnel\",\"uri\":{\"hosts\":[{\"host\":\"db\",\"port\":27018}]},\"ssh\":{\"server\":\"gate\",\"port\":2222}}]}");
        assertEquals(2, found.size());
        assertEquals(22, found.get(0).getSshPort());
        assertEquals(2222, found.get(1).getSshPort());
    }
}
