/*
 * Mutable SSH connection settings that serve as the live model for the panel editors and as the
 * object serialised by the custom XStream converter. Secrets are held as ProtectedString values,
 * and storePassword decides whether the converter writes them. getIdentity derives a string from
 * the address, user and credential, including the key file's modification time for key
 * authentication.
 */
package t3.utils.ssh;

import com.thoughtworks.xstream.XStream;

import java.io.File;
import java.util.UUID;

import app.utils.ProtectedString;
import t3.utils.connman.servers.ServerDescription2;

public class SshSettings implements SshConnectionInfo {
	/**
	 * Random per instance; a copy gets its own new value, and equals and hashCode ignore it.
	 */
	public final UUID instanceId = UUID.randomUUID();
	/**
	 * Read by the converter to decide whether secrets are written; excluded from equals and
	 * hashCode.
	 */
	protected boolean storePassword = false;

	protected boolean enabled = false;
	/**
	 * Default target is an empty host on port 22.
	 */
	protected ServerDescription2 server = new ServerDescription2("", 22);
	protected AuthType authMode = AuthType.PASSWORD;

	protected String userName = "";

	protected ProtectedString password = new ProtectedString();
	protected String privateKeyPath = "";
	protected boolean privateKeyUsePassword = false;
	protected ProtectedString privateKeyPassword = new ProtectedString();

	public SshSettings() {
	}

	/**
	 * A null source yields default settings; otherwise every field except instanceId is copied,
	 * and both secrets are wrapped in new ProtectedString objects.
	 */
	public SshSettings(SshSettings other) {
		if (other == null) {
			this.enabled = false;
		} else {
			this.storePassword = other.storePassword;
			this.enabled = other.enabled;
			this.server = other.server;
			this.authMode = other.authMode;
			this.userName = other.userName;
			this.password = new ProtectedString(other.getPassword());
			this.privateKeyPath = other.privateKeyPath;
			this.privateKeyPassword = new ProtectedString(other.getPrivateKeyPassword());
			this.privateKeyUsePassword = other.privateKeyUsePassword;
		}
	}

	/**
	 * Takes every value as given, without null checks, and leaves storePassword false.
	 */
	SshSettings(final boolean enabled, final ServerDescription2 server, final AuthType authMode, final String userName,
			final ProtectedString password, final String privateKeyPath, final boolean privateKeyUsePassword,
			final ProtectedString privateKeyPassword) {
		this.enabled = enabled;
		this.server = server;
		this.authMode = authMode;
		this.userName = userName;
		this.password = password;
		this.privateKeyPath = privateKeyPath;
		this.privateKeyUsePassword = privateKeyUsePassword;
		this.privateKeyPassword = privateKeyPassword;
	}

	/**
	 * True when either the login password or the key passphrase holds a value.
	 */
	public boolean hasSecret() {
		return this.password.hasValue() || this.privateKeyPassword.hasValue();
	}

	public void setServer(ServerDescription2 s) {
		this.server = s;
	}

	public ServerDescription2 getServer() {
		return server;
	}

	public boolean getStorePassword() {
		return storePassword;
	}

	public void setStorePassword(boolean v) {
		this.storePassword = v;
	}

	@Override
	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(final boolean v) {
		 enabled = v;
	}

	public void setHost(String v) {
		server.setHost(v);
	}

	public void setPort(int v) {
		server.setPort(v);
	}

	public void setUserName(String v) {
		userName = v;
	}

	/**
	 * A null or empty array clears the password to a new empty ProtectedString.
	 */
	public void setPasswordChars(char[] password) {
		if (null != password && password.length != 0) {
			this.password = new ProtectedString(password);
		} else {
			this.password = new ProtectedString();
		}
	}

	public void setPassword(ProtectedString password) {
		this.password = password;
	}

	public void setPrivateKeyPath(String v) {
		privateKeyPath = v;
	}

	public void setPrivateKeyUsePassword(boolean v) {
		this.privateKeyUsePassword = v;
	}

	public void setAuthMode(AuthType authMode) {
		this.authMode = authMode;
	}

	@Override
	public String getHost() {
		return server.getHost();
	}

	@Override
	public int getPort() {
		return server.getPort();
	}

	@Override
	public AuthType getAuthMode() {
		return authMode;
	}

	@Override
	public String getUserName() {
		return userName;
	}

	@Override
	public ProtectedString getPassword() {
		return password;
	}

	@Override
	public boolean isPrivateKeyUsePassword() {
		return privateKeyUsePassword;
	}

	@Override
	public ProtectedString getPrivateKeyPassword() {
		return privateKeyPassword;
	}

	@Override
	public String getPrivateKeyPath() {
		return privateKeyPath;
	}

	public void setPasswordBytes(byte[] password) {
		this.password = new ProtectedString(password);
	}

	public void setPrivateKeyPasswordBytes(byte[] password) {
		this.privateKeyPassword = new ProtectedString(password);
	}

	public void setPrivateKeyPassword(ProtectedString password) {
		this.privateKeyPassword = password;
	}

	/**
	 * Builds server address + user name + credential part; for a key the part is the path, the
	 * passphrase when one is used, then the file's modification time, so editing the key file
	 * changes the identity.
	 */
	@Override
	public String getIdentity() {
		String key;
		if (AuthType.PRIVATE_KEY == this.getAuthMode()) {
			key = this.getPrivateKeyPath();

			// Append the passphrase if the private key uses one
			if (this.privateKeyUsePassword) {
				key += privateKeyPassword.toString();
			}

			// Append the private key's timestamp if it exists (or the instance's id if not)
			try {
				final File privateKey = new File(this.getPrivateKeyPath());
				// File.lastModified returns 0 for a missing file, which selects the instance id
				// below.
				final long keyTimestamp = privateKey.lastModified();
				// For example, path /k.pem with no passphrase and lastModified 1234 gives
				// "/k.pem1234"; a missing file gives "/k.pem" plus this instance's UUID, so two
				// instances then never match.
				key += keyTimestamp > 0 ? keyTimestamp : instanceId.toString();
			} catch (Throwable e) {
				key += instanceId.toString();
			}
		} else {
			// For password authentication the credential part is the password's string form.
			key = password.toString();
		}
		return server.toAddress() + this.getUserName() + key;
	}

	/**
	 * Must be called on an XStream instance before it reads or writes SshSettings, so the
	 * converter below handles this class.
	 */
	public static void configureXStream(XStream xStream) {
		xStream.alias("password", ProtectedString.class);
		xStream.registerConverter(new SshSettingsConverter());
	}

	/**
	 * Compares the eight connection fields; instanceId and storePassword are ignored, so a copy
	 * equals its source.
	 */
	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		SshSettings that = (SshSettings) o;

		if (enabled != that.enabled) return false;
		if (privateKeyUsePassword != that.privateKeyUsePassword) return false;
		if (server != null ? !server.equals(that.server) : that.server != null) return false;
		if (authMode != that.authMode) return false;
		if (userName != null ? !userName.equals(that.userName) : that.userName != null) return false;
		if (password != null ? !password.equals(that.password) : that.password != null) return false;
		if (privateKeyPath != null ? !privateKeyPath.equals(that.privateKeyPath) : that.privateKeyPath != null) return false;
		return privateKeyPassword != null ? privateKeyPassword.equals(that.privateKeyPassword) : that.privateKeyPassword == null;
	}

	@Override
	public int hashCode() {
		// Uses the same fields as equals, combined with the usual multiply-by-31 scheme so equal
		// objects hash alike.
		int result = (enabled ? 1 : 0);
		result = 31 * result + (server != null ? server.hashCode() : 0);
		result = 31 * result + (authMode != null ? authMode.hashCode() : 0);
		result = 31 * result + (userName != null ? userName.hashCode() : 0);
		result = 31 * result + (password != null ? password.hashCode() : 0);
		result = 31 * result + (privateKeyPath != null ? privateKeyPath.hashCode() : 0);
		result = 31 * result + (privateKeyUsePassword ? 1 : 0);
		result = 31 * result + (privateKeyPassword != null ? privateKeyPassword.hashCode() : 0);
		return result;
	}
}
