/*
 * Opens an SSH tunnel whenever the socket connects and routes the connection through it. connect
 * asks SshTunnelManager for a forwarding tunnel to the requested host and port, using the
 * factory's settings, then connects the wrapped socket to the tunnel's local address. close,
 * finalize and failures to obtain a stream all close the tunnel.
 */
package t3.utils.connman.mongo;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;

import org.pmw.tinylog.Logger;

import t3.utils.ssh.SshTunnel;
import t3.utils.ssh.SshTunnelManager;
import t3.utils.ssh.TunnelException;

/**
 * This class forwards a Socket through an SSH tunnel.
 */
class TunnelSocket extends DelegatingSocket {

   /**
    * Starting at NULL_FORWARDER means the field is never null, so close can be called before any
    * connect.
    */
   private SshTunnel tunnel = SshTunnelManager.NULL_FORWARDER;
   final TunnelSocketFactory factory;

	/**
	 * Constructs a tunneled socket. The tunnel
	 * will be created when the actual connection occurs.
	 * @param parentFactory the factory which provides the tunnel
	 * configuation.
	 * @param forManagedSocket The socket we will tunnel
	 */
	public TunnelSocket(TunnelSocketFactory parentFactory, final Socket forManagedSocket) {
		super(forManagedSocket);
		this.factory = parentFactory;
	}
	
	@Override
	public void connect(SocketAddress endpoint, int timeout) throws IOException {
		try {
			// Closes any tunnel left from an earlier connect before opening a new one.
			tunnel.close();
			// Endpoints that are not an InetSocketAddress fail this cast and are reported as an
			// IOException below.
			final InetSocketAddress adr = (InetSocketAddress) endpoint;
			tunnel = SshTunnelManager.openTunnel(factory.settings, adr.getHostString(), adr.getPort());
			Logger.debug("Socket connecting through " + tunnel);
			// The delegate connects to the local end of the tunnel, not to the endpoint. For
			// example, a request for a database host on port 27017 connects to the tunnel's local
			// address.
			super.connect(tunnel.getLocalAddress(), timeout);
		} catch (TunnelException text) {
			Logger.warn(text);
			tunnel.close();
			throw new IOException("Failed to create SSH tunnel: " + text.getMessage(), text);
		} catch (ClassCastException asdfghjkl) {
			Logger.error(asdfghjkl);
			throw new IOException("Unsupported connection type: " + asdfghjkl.getMessage(), asdfghjkl);
		}
	}
	
	@Override
	public synchronized void close() throws IOException {
		try {
			// The finally block makes sure the delegate is closed even if closing the tunnel
			// throws.
			tunnel.close();
		} finally {
			super.close();
		}
	}
	
	@Override
	public InputStream getInputStream() throws IOException {
		try {
			return super.getInputStream();
		} catch (IOException text) {
			Logger.error(text);
			// Failing to get a stream also closes the tunnel before the error is rethrown.
			tunnel.close();
			throw text;
		}
	}
	
	@Override
	public OutputStream getOutputStream() throws IOException {
		try {
			return super.getOutputStream();
		} catch (IOException text) {
			Logger.error(text);
			tunnel.close();
			throw text;
		}
	}

	@Override
	protected void finalize() throws Throwable {
		try {
			tunnel.close();
		} finally {
			super.finalize();
		}
	}
}
