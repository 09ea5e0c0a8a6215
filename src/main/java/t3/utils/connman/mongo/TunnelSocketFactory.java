/*
 * A SocketFactory whose sockets reach their targets through SSH. Each socket comes from a delegate
 * factory, is wrapped in a TunnelSocket, and the connecting overloads then call connect, which
 * opens the tunnel using this factory's settings.
 */
package t3.utils.connman.mongo;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.SocketFactory;

import t3.utils.ssh.SshConnectionInfo;

public class TunnelSocketFactory extends SocketFactory {
    /**
     * Replaceable through setDelegate; a change affects only sockets created afterwards.
     */
    private SocketFactory delegate = SocketFactory.getDefault();
    /**
     * TunnelSocket reads these settings through its factory reference on each connect.
     */
    final SshConnectionInfo settings;

    public TunnelSocketFactory(SshConnectionInfo settings) {
        this.settings = settings;
    }

    /**
     * Set the socket factory delegate, which creates the
     * underlying sockets that are then wrapped for tunneling.
     *
     * @param delegate the other delegate socket factory
     */
    public void setDelegate(SocketFactory delegate) {
        this.delegate = delegate;
    }

    /**
     * Subclasses can override this hook to change how new sockets are wrapped.
     */
    protected Socket wrapSocket(Socket newSocket) {
        return new TunnelSocket(this, newSocket);
    }

    @Override
    public Socket createSocket() throws IOException {
        return wrapSocket(delegate.createSocket());
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        Socket newSocket = createSocket();
        // The one-argument connect forwards to connect(endpoint, 0), which the TunnelSocket
        // overrides, so the tunnel opens here.
        newSocket.connect(new InetSocketAddress(host, port));
        return newSocket;
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        Socket newSocket = createSocket();
        // Binding before connecting fixes the local side of the delegate's connection to the
        // tunnel.
        newSocket.bind(new InetSocketAddress(localHost, localPort));
        newSocket.connect(new InetSocketAddress(host, port));

        return newSocket;
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        Socket socket = createSocket();
        socket.connect(new InetSocketAddress(host, port));
        return socket;
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return createSocket(address.getHostAddress(), port, localAddress, localPort);
    }
}
