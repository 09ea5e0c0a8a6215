package t3.utils.ssh;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * Bi-directional SSH tunnel from a remote host to a local port
 */
public interface SshTunnel {
  
  /**
   * @return getRemoteAddress().getHostString()
   */
  default String getRemoteHost() {
    // Delegates, so it throws wherever getRemoteAddress throws, as on NULL_FORWARDER.
    return getRemoteAddress().getHostString();
  }
  
  /**
   * @return getRemoteAddress().getPort()
   */
  default int getRemotePort() {
    return getRemoteAddress().getPort();
  }
  
  /**
   * @return getLocalAddress().getPort()
   */
  default int getLocalPort() {
    return getLocalAddress().getPort();
  }
  
  /**
   * @return true if currently open, false otherwise
   */
  public boolean isActive();
  
  public InetSocketAddress getLocalAddress();
  
  public InetSocketAddress getRemoteAddress();

  public void close() throws IOException;
}
