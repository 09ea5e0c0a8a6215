/*
 * A Socket whose base connection is never used: each override forwards to the wrapped delegate, so
 * connecting, binding, streams, options, state queries and closing all act on the delegate.
 * Subclasses override individual calls to change how a connection is made or torn down.
 */
package t3.utils.connman.mongo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.channels.SocketChannel;

/**
* A socket that delegates all functionality.
*/
public class DelegatingSocket extends Socket {
   /** the underlying socket to delegate to */
   protected Socket delegate;


   /**
    * Creates a socket that delegates all calls.
    *
    * @param socket  the socket to delegate to
    */
   public DelegatingSocket(Socket socket) {
      // The base socket is left unconnected and unbound. Every state query below reads the
      // delegate instead.
      super();
      // The delegate must be non-null, since every method dereferences it.
      delegate = socket;
   }


   @Override
   public void connect(SocketAddress endpoint)
     throws IOException {
      // Routes through the two-argument form with timeout 0, which Socket treats as no timeout. A
      // subclass that overrides only connect(endpoint, timeout) therefore intercepts both connect
      // paths.
      connect(endpoint, 0);
   }

   /**
    * Implements this by delegation.
    */
   @Override
   public void connect(SocketAddress endpoint, int timeout)
     throws IOException {
      // Because the delegate is the one connected, isConnected and the address getters report its
      // state, not the base socket's.
      delegate.connect(endpoint, timeout);
   }


   @Override
   public void bind(SocketAddress bindpoint)
     throws IOException {
      // The bind also goes to the delegate, so the local address used is the delegate's.
      delegate.bind(bindpoint);
   }


   @Override
   public InetAddress getInetAddress() {
      return delegate.getInetAddress();
   }


   @Override
   public InetAddress getLocalAddress() {
      return delegate.getLocalAddress();
   }


   @Override
   public int getPort() {
      return delegate.getPort();
   }


   @Override
   public int getLocalPort() {
      return delegate.getLocalPort();
   }


   @Override
   public SocketAddress getRemoteSocketAddress() {
      return delegate.getRemoteSocketAddress();
   }


   @Override
   public SocketAddress getLocalSocketAddress() {
      return delegate.getLocalSocketAddress();
   }


   @Override
   public SocketChannel getChannel() {
      return delegate.getChannel();
   }


   @Override
   public InputStream getInputStream()
     throws IOException {
      // Reads go through the delegate's connection.
      return delegate.getInputStream();
   }


   @Override
   public OutputStream getOutputStream()
     throws IOException {
      // Writes go through the delegate's connection.
      return delegate.getOutputStream();
   }

   @Override
   public void setTcpNoDelay(boolean on)
     throws SocketException {
      delegate.setTcpNoDelay(on);
   }

   @Override
   public boolean getTcpNoDelay() throws SocketException {
      return delegate.getTcpNoDelay();
   }

   @Override
   public void setSoLinger(boolean on, int linger)
     throws SocketException {
      delegate.setSoLinger(on, linger);
   }

   @Override
   public int getSoLinger() throws SocketException {
      return delegate.getSoLinger();
   }

   @Override
   public void sendUrgentData(int data)
     throws IOException {
      delegate.sendUrgentData(data);
   }

   @Override
   public void setOOBInline(boolean on)
     throws SocketException {
      delegate.setOOBInline(on);
   }

   @Override
   public boolean getOOBInline() throws SocketException {
      return delegate.getOOBInline();
   }

   @Override
   public synchronized void setSoTimeout(int timeout)
     throws SocketException {
      // synchronized locks this wrapper, not the delegate. Calls made directly on the delegate are
      // not serialised with these.
      delegate.setSoTimeout(timeout);
   }

   @Override
   public synchronized int getSoTimeout()
     throws SocketException {
      return delegate.getSoTimeout();
   }

   @Override
   public synchronized void setSendBufferSize(int size)
     throws SocketException {
      delegate.setSendBufferSize(size);
   }

   @Override
   public synchronized int getSendBufferSize()
     throws SocketException {
      return delegate.getSendBufferSize();
   }

   @Override
   public synchronized void setReceiveBufferSize(int size)
     throws SocketException {
      delegate.setReceiveBufferSize(size);
   }

   @Override
   public synchronized int getReceiveBufferSize()
     throws SocketException {
      return delegate.getReceiveBufferSize();
   }

   @Override
   public void setKeepAlive(boolean on)
     throws SocketException {
      delegate.setKeepAlive(on);
   }

   @Override
   public boolean getKeepAlive()
     throws SocketException {
      return delegate.getKeepAlive();

   }

   @Override
   public void setTrafficClass(int tc)
     throws SocketException {
      delegate.setTrafficClass(tc);
   }

   @Override
   public int getTrafficClass()
     throws SocketException {
      return delegate.getTrafficClass();
   }

   @Override
   public void setReuseAddress(boolean on)
     throws SocketException {
      delegate.setReuseAddress(on);
   }


   @Override
   public boolean getReuseAddress()
     throws SocketException {
      return delegate.getReuseAddress();
   }


   @Override
   public synchronized void close()
     throws IOException {
      // Subclasses can release their own resources before calling this.
      delegate.close();
   }


   @Override
   public void shutdownInput()
     throws IOException {
      delegate.shutdownInput();
   }


   @Override
   public void shutdownOutput()
     throws IOException {
      delegate.shutdownOutput();
   }


   @Override
   public String toString() {
      // Logs therefore show the delegate's endpoint. For a tunnelled socket, that is the tunnel's
      // local address.
      return delegate.toString();
   }


   @Override
   public boolean isConnected() {
      // Returns true once the delegate has connected, even though the base socket never did.
      return delegate.isConnected();
   }


   @Override
   public boolean isBound() {
      return delegate.isBound();
   }


   @Override
   public boolean isClosed() {
      return delegate.isClosed();
   }


   @Override
   public boolean isInputShutdown() {
      return delegate.isInputShutdown();
   }


   @Override
   public boolean isOutputShutdown() {
      return delegate.isOutputShutdown();
   }


   @Override
   public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
      // Socket ignores these preferences once connected, so they must be set before connect.
      delegate.setPerformancePreferences(connectionTime, latency, bandwidth);
   }
}
