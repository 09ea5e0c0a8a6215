/*
 * Endpoint backed by an optional SSH tunnel: with no tunnel it reports the owner's configured host
 * and port, and with one it points at the tunnel's local end. Closing it closes only the tunnel.
 */
package t3.veltavio.jdbc;

import t3.utils.ssh.SshTunnel;

class TunnelEndpoint implements Endpoint
{
    final JdbcDatabase owner;
    final SshTunnel tunnel;

    TunnelEndpoint(JdbcDatabase owner, SshTunnel tunnel)
    {
        this.owner = owner;
        this.tunnel = tunnel;
    }

    @Override
    public String getHost()
    {
        // No tunnel means a direct connection, so the configured host is used.
        if (tunnel == null) {
            return owner.getHost();
        }
        return "localhost";
    }

    @Override
    public int getPort()
    {
        if (tunnel == null) {
            return owner.getPort();
        }
        // This is the local forwarded port, which differs from the remote server's port.
        return tunnel.getLocalPort();
    }

    @Override

    public void close() throws Exception
    {
        if (tunnel != null) {
            tunnel.close();
        }
    }
}
