package t3.utils.ssh;

import app.utils.ProtectedString;

/**
 * Connection information and configuration for an SSH tunnel.
 */
public interface SshConnectionInfo {

	/**
	 * Is this SSH tunnel enabled?
	 * @return true if the tunnel is enabled
	 */
	boolean isEnabled();

	/**
	 * For SshSettings, the identity joins address, user name and secret or key data with no
	 * separator.
	 */
	String getIdentity();

	String getHost();

	int getPort();

	AuthType getAuthMode();

	String getUserName();

	ProtectedString getPassword();

	boolean isPrivateKeyUsePassword();

	ProtectedString getPrivateKeyPassword();

	String getPrivateKeyPath();

	/**
	 * For example, user "admin", host "h" and port 22 give "admin@h:22".
	 */
	default String getDescription() {
		return String.format("%s@%s:%d", getUserName(), getHost(), getPort());
	}
}
