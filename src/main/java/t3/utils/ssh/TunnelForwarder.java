/*
 * Forwards connections from an OS-chosen local port to a remote host and port over the owning
 * manager's SSH client, using sshj's LocalPortForwarder. A dedicated thread runs the blocking
 * accept loop until close clears running and closes the server socket. ForwarderHandle instances
 * share one forwarder through handleCount, and close also removes the forwarder from the manager's
 * map.
 */
package t3.utils.ssh;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import net.schmizz.sshj.connection.channel.direct.LocalPortForwarder;
import net.schmizz.sshj.connection.channel.direct.Parameters;

import org.pmw.tinylog.Logger;

import app.utils.NamedThread;

public class TunnelForwarder implements SshTunnel {

  protected final NamedThread listenerThread;
  protected final Parameters forwarderParams;
  protected final ServerSocket serverSocket;
  protected LocalPortForwarder forwarder;
  protected final InetSocketAddress localAddress;
  protected final InetSocketAddress remoteAddress;
  protected boolean running;
  /**
   * Changed only by ForwarderHandle, under this object's monitor; the handle that brings it to
   * zero closes the forwarder.
   */
  int handleCount;

  final SshTunnelManager session;

  /**
   * Start a new SSH port forwarder over an existing session.
   * 
   * @param session
   * @param host
   * @param port
   * @throws IOException
   */
  TunnelForwarder(final SshTunnelManager session, final String host,
      final int port) throws IOException {
    super();
    this.session = session;
    this.running = true;
    this.handleCount = 0;
    // Port 0 makes the OS pick a free port, which then becomes the local address callers connect
    // to.
    this.serverSocket = new ServerSocket(0);
    this.serverSocket.setReuseAddress(true);
    final String localHost = "localhost";
    this.forwarderParams = new Parameters(localHost,
        this.serverSocket.getLocalPort(), host, port);
    this.forwarder = session.client.newLocalPortForwarder(forwarderParams,
        this.serverSocket);
    this.localAddress = new InetSocketAddress(localHost,
        this.serverSocket.getLocalPort());
    this.remoteAddress = new InetSocketAddress(
        this.forwarderParams.getRemoteHost(),
        this.forwarderParams.getRemotePort());
    // toString reads the session client and remoteAddress, so the thread must be created after
    // both are set.
    this.listenerThread = new NamedThread(this::listen, toString());
    this.listenerThread.start(); // run async (otherwise blocking)
    Logger.info("Started {0}", this);
  }

  /**
   * forwarder.listen blocks accepting connections. Its IOExceptions are swallowed and listening
   * restarts while running is true. Once close clears running and closes the socket, the loop
   * ends.
   */
  protected void listen() {
    while (this.running)
      try {
        this.forwarder.listen();
      } catch (IOException ignored) {
      }
    // since is stopping, stop listening for new connections if still active
    try {
      if (!this.serverSocket.isClosed()) {
        this.serverSocket.close();
      }
    } catch (IOException e) {
      Logger.debug(e, "on ServerSocket.close()");
    }
    Logger.info("Stopped listening {0}", this);
  }

  /**
   * Stop port forwarding and close port
   */
  @Override
  public void close() throws IOException {
    // Locks the manager's forwarders map because the removal below changes it. The running flag
    // makes repeated closes do nothing.
    synchronized (this.session.forwarders) {
      if (this.running) {
        Logger.info("Closing port forwarder to {0}", this);
        this.session.forwarders.remove(getRemoteAddress());
        this.running = false; // stop listening
        // The interrupt and the socket close together unblock the listener thread so that it can
        // see running is false.
        this.listenerThread.interrupt();
        this.serverSocket.close();
      }
    }
  }

  @Override
  public InetSocketAddress getLocalAddress() {
    return this.localAddress;
  }

  @Override
  public InetSocketAddress getRemoteAddress() {
    return this.remoteAddress;
  }

  @Override
  public boolean isActive() {
    // False once close has run or the listener thread has ended, in which case openForwarder
    // builds a new forwarder.
    return this.listenerThread.isAlive() && this.running;
  }

  @Override
  public String toString() {
    return String.format("%s[%s]-[%s]", getClass().getSimpleName(),
        this.session.client.getRemoteAddress(), getRemoteAddress());
  }

  /**
   * @return a new handle that keeps this forwarder in use until closed
   */
  public synchronized SshTunnel acquireHandle() {
    return new ForwarderHandle(this);
  }
}
