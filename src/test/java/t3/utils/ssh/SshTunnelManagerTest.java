/*
 * Tests SshTunnelManager against an Apache SSHD server and an in-memory MongoServer, both on the
 * local machine. Setup accepts a single fixed user name and password. Its forwarding filter allows
 * direct connections to any address but refuses agent, X11 and remote listening. One test opens a
 * tunnel to the MongoServer's address and reaches it through the tunnel's local end with a
 * MongoClient; the other expects a wrong password to fail with a TunnelException.
 */
package t3.utils.ssh;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.InetSocketAddress;
import java.net.ServerSocket;

import org.apache.sshd.SshServer;
import org.apache.sshd.common.ForwardingFilter;
import org.apache.sshd.common.Session;
import org.apache.sshd.common.SshdSocketAddress;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import com.mongodb.MongoClient;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;

/** Local port forwarding through an in-process SSH server to an in-process MongoDB stand-in. */
class SshTunnelManagerTest {

    private static MongoServer mongo;
    private static SshServer sshd;

    @BeforeAll
    static void start() throws Exception {
        mongo = new MongoServer(new MemoryBackend());
        // Port 0 lets the system pick a free port; the tests read the real address back with
        // getLocalAddress.
        mongo.bind("127.0.0.1", 0);
        // A ServerSocket on port 0 finds a free port for SSHD, and it is closed again at the end
        // of this block so that sshd.start can bind that port.
        try (ServerSocket probe = new ServerSocket(0)) {
            sshd = SshServer.setUpDefaultServer();
            sshd.setPort(probe.getLocalPort());
        }
        // The provider generates an RSA host key pair of 2048 bits for the server.
        SimpleGeneratorHostKeyProvider hostKeys = new SimpleGeneratorHostKeyProvider();
        hostKeys.setAlgorithm("RSA");
        hostKeys.setKeySize(2048);
        sshd.setKeyPairProvider(hostKeys);
        sshd.setPasswordAuthenticator((user, password, session) -> "tunnel".equals(user) && "secret".equals(password));
        sshd.setTcpipForwardingFilter(new ForwardingFilter() {
            public boolean canForwardAgent(Session session) { return false; }
            public boolean canForwardX11(Session session) { return false; }
            public boolean canListen(SshdSocketAddress address, Session session) { return false; }
            // Only canConnect allows anything; it is what lets the local port forward reach the
            // MongoServer.
            public boolean canConnect(SshdSocketAddress address, Session session) { return true; }
        });
        sshd.start();
    }

    @AfterAll
    static void stop() throws Exception {
        sshd.stop(true);
        mongo.shutdownNow();
    }

    /**
     * Builds fresh settings on each call for password login to the test server; the password is
     * passed as a char array.
     */
    private static SshSettings settings(String password) {
        SshSettings settings = new SshSettings();
        settings.setEnabled(true);
        settings.setHost("127.0.0.1");
        settings.setPort(sshd.getPort());
        settings.setUserName("tunnel");
        settings.setAuthMode(AuthType.PASSWORD);
        settings.setPasswordChars(password.toCharArray());
        return settings;
    }

    @Test
    void forwardsALocalPortToTheServerBehindTheTunnel() throws Exception {
        InetSocketAddress target = mongo.getLocalAddress();
        // The target host and port are the MongoServer's, as reached from the SSH server's side.
        SshTunnel tunnel = SshTunnelManager.openTunnel(settings("secret"), target.getHostString(), target.getPort());
        // The client connects only to the tunnel's local end, so every command has to cross the
        // tunnel.
        try (MongoClient client = new MongoClient(tunnel.getLocalAddress().getHostString(), tunnel.getLocalPort())) {
            client.getDatabase("shop").getCollection("orders").insertOne(new org.bson.Document("item", "tea"));
            // The database list can contain shop only if the insert went through the tunnel to the
            // server.
            assertTrue(client.getDatabaseNames().contains("shop"));
        } finally {
            tunnel.close();
            // Called with a new settings object built from the same values after the tunnel itself
            // is closed.
            SshTunnelManager.closeSessionFor(settings("secret"));
        }
    }

    @Test
    void refusesAWrongPassword() {
        InetSocketAddress target = mongo.getLocalAddress();
        TunnelException refused = assertThrows(TunnelException.class, () -> SshTunnelManager.openTunnel(settings("wrong"), target.getHostString(), target.getPort()));
        // The full message is used as the failure text, so an unexpected error shows up in the
        // report.
        assertTrue(refused.getMessage().startsWith("authentication failed"), refused.getMessage());
    }
}
