/*
 * Reference-counted view of a shared TunnelForwarder. Each handle raises the forwarder's
 * handleCount when created and lowers it on its first close, both under the forwarder's monitor.
 * The handle whose close brings the count to zero closes the forwarder itself. Address getters and
 * toString delegate to the forwarder.
 */
package t3.utils.ssh;

import java.io.IOException;
import java.net.InetSocketAddress;

import org.pmw.tinylog.Logger;

public class ForwarderHandle implements SshTunnel {
  private boolean open;
  final TunnelForwarder forwarder;

  public ForwarderHandle(TunnelForwarder forwarder) {
    this.forwarder = forwarder;
    this.open = true;
    this.forwarder.handleCount++;
  }

  @Override
  public void close() throws IOException {
    synchronized (this.forwarder) {
      // The open flag ensures that repeated close calls, including the one from finalize,
      // decrement the count only once.
      if (this.open) {
        this.open = false;
        this.forwarder.handleCount--;
        Logger.debug("{0} instances of {1} are still required",
            this.forwarder.handleCount, this.forwarder);
        if (this.forwarder.handleCount <= 0) {
          try {
            this.forwarder.close();
          } catch (IOException e) {
            Logger.info(e);
          }
        }
      }
    }
  }

  @Override
  public InetSocketAddress getLocalAddress() {
    return this.forwarder.getLocalAddress();
  }

  @Override
  public InetSocketAddress getRemoteAddress() {
    return this.forwarder.getRemoteAddress();
  }

  @Override
  public boolean isActive() {
    // A closed handle reports inactive even while other handles keep the shared forwarder running.
    return this.open && this.forwarder.isActive();
  }

  @Override
  protected void finalize() throws Throwable {
    try {
      close();
    } finally {
      super.finalize();
    }
  }

  @Override
  public String toString() {
    return this.forwarder.toString();
  }
}
