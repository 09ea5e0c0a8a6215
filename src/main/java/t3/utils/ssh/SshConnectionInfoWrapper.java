/*
 * Implements SshConnectionInfo by forwarding every call to the object returned by getDelegate, so
 * an implementer supplies only the delegate and overrides what it wants to change. getDelegate is
 * called on each access, so a delegate that changes takes effect on the next call.
 */
package t3.utils.ssh;

import app.utils.ProtectedString;

public interface SshConnectionInfoWrapper extends SshConnectionInfo {

	SshConnectionInfo getDelegate();

	@Override
	default boolean isEnabled() {
		return getDelegate().isEnabled();
	}

	@Override
	default String getIdentity() {
		return getDelegate().getIdentity();
	}

	@Override
	default String getHost() {
		return getDelegate().getHost();
	}

	@Override
	default int getPort() {
		return getDelegate().getPort();
	}

	@Override
	default AuthType getAuthMode() {
		return getDelegate().getAuthMode();
	}

	@Override
	default String getUserName() {
		return getDelegate().getUserName();
	}

	@Override
	default ProtectedString getPassword() {
		return getDelegate().getPassword();
	}

	@Override
	default boolean isPrivateKeyUsePassword() {
		return getDelegate().isPrivateKeyUsePassword();
	}

	@Override
	default ProtectedString getPrivateKeyPassword() {
		return getDelegate().getPrivateKeyPassword();
	}

	@Override
	default String getPrivateKeyPath() {
		return getDelegate().getPrivateKeyPath();
	}

	/**
	 * The delegate's description is used, not the default built from this wrapper's own user name,
	 * host and port.
	 */
	@Override
	default String getDescription() {
		return getDelegate().getDescription();
	}
}
