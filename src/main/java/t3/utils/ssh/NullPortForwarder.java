/*
 * Placeholder tunnel for a port that is not forwarded. It is always inactive and close does
 * nothing. Both address getters, and so the default host and port getters, throw
 * IllegalStateException carrying its name.
 */
package t3.utils.ssh;

import java.io.IOException;
import java.net.InetSocketAddress;

final class NullPortForwarder implements SshTunnel {

    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public InetSocketAddress getLocalAddress() {
        throw new IllegalStateException(toString());
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        throw new IllegalStateException(toString());
    }

    @Override
    public void close() throws IOException {
        // nop
    }
    
    @Override
    public String toString() {
        return "NULL_PORT_FORWARDER";
    }
  }
