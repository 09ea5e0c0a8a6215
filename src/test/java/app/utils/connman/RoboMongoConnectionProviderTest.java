/*
 * Checks RoboMongoConnectionProvider against two layouts of its JSON file. One has a top-level
 * anonymousID and a nested ssh object. The other has flat sshHost, sshUserName and sshPrivateKey
 * keys. Each test writes both layouts into a temp directory and requires the same result from
 * each.
 */
package app.utils.connman;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import t3.utils.ssh.AuthType;

class RoboMongoConnectionProviderTest {

    @Test
    void keepsTheSshKeyFileOfNestedAndFlatEntries(@TempDir Path dir) throws Exception {
        // In the nested layout the key file sits in ssh.privateKey, and it should yield the
        // PRIVATE_KEY auth mode with that path kept as written.
        Path nested = Files.writeString(dir.resolve("robo3t.json"), "{\"anonymousID\":\"x\",\"connections\":[{"
                + "\"connectionName\":\"tunnel\",\"serverHost\":\"db\",\"serverPort\":27017,"
                + "\"ssh\":{\"enabled\":true,\"host\":\"gate\",\"userName\":\"me\",\"privateKey\":\"/home/me/.ssh/id_rsa\"},"
                + "\"credentials\":[{\"userName\":\"\",\"userPassword\":\"\"}]}]}");
        // The same connection in the flat layout, with ssh-prefixed keys at the top level of the
        // entry.
        Path flat = Files.writeString(dir.resolve("robomongo.json"), "{\"connections\":[{"
                + "\"connectionName\":\"tunnel\",\"serverHost\":\"db\",\"serverPort\":27017,"
                + "\"sshHost\":\"gate\",\"sshUserName\":\"me\",\"sshPrivateKey\":\"/home/me/.ssh/id_rsa\","
                + "\"credentials\":[{\"userName\":\"\",\"userPassword\":\"\"}]}]}");
        for (Path file : new Path[] {nested, flat}) {
            List<ConnectionInfo> found = new RoboMongoConnectionProvider(file.toString()).getConnections();
            assertEquals(1, found.size());
            assertEquals(AuthType.PRIVATE_KEY, found.get(0).getSshAuthMode());
            assertEquals("/home/me/.ssh/id_rsa", found.get(0).getSshPrivateKeyPath());
        }
    }

    @Test
    void skipsAnEntryWithoutCredentialsInNestedAndFlatLayouts(@TempDir Path dir) throws Exception {
        // bare has no credentials array and must be dropped. kept has one credential whose
        // userName is empty, which is still enough to be listed.
        String entries = "\"connections\":[{\"connectionName\":\"bare\",\"serverHost\":\"db\"},"
                + "{\"connectionName\":\"kept\",\"serverHost\":\"db\",\"credentials\":[{\"userName\":\"\"}]}]}";
        // Both files share the same entries; only the anonymousID key at the start separates the
        // nested layout from the flat one.
        Path nested = Files.writeString(dir.resolve("robo3t.json"), "{\"anonymousID\":\"x\"," + entries);
        Path flat = Files.writeString(dir.resolve("robomongo.json"), "{" + entries);
        for (Path file : new Path[] {nested, flat}) {
            List<ConnectionInfo> found = new RoboMongoConnectionProvider(file.toString()).getConnections();
            assertEquals(1, found.size());
            assertEquals("kept", found.get(0).getName());
        }
    }
}
