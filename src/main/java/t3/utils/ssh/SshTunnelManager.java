/*
 * Owns one authenticated SSH client and the local port forwarders opened over it. getSession looks
 * up a manager by connection identity in a static map of weak references and returns it while it
 * is open. Otherwise it force-closes the old manager and builds a new one via openSession, which
 * connects through connectClient and then authenticates by password or private key. openForwarder
 * keeps one TunnelForwarder per remote address and returns a fresh reference-counted handle per
 * call, and openTunnel chains the two steps.
 */
package t3.utils.ssh;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.schmizz.sshj.DefaultConfig;
import net.schmizz.sshj.SSHClient;
import net.schmizz.sshj.common.IOUtils;
import net.schmizz.sshj.transport.TransportException;
import net.schmizz.sshj.userauth.UserAuthException;
import net.schmizz.sshj.userauth.keyprovider.KeyFormat;
import net.schmizz.sshj.userauth.keyprovider.KeyProvider;
import net.schmizz.sshj.userauth.keyprovider.KeyProviderUtil;

import org.pmw.tinylog.Logger;

/**
 * SSH Session, 'holder' of several port forwarders (tunnels).
 */
public class SshTunnelManager {

	/**
	 * Keyed by getIdentity of the connection info. Weak values let an unreferenced manager be
	 * collected and finalized. getSession, openForwarder and closeSession also use this map as
	 * their lock.
	 */
	private final static Map<String, WeakReference<SshTunnelManager>> SESSIONS = //
	new HashMap<String, WeakReference<SshTunnelManager>>();

	final SSHClient client;
	/**
	 * One forwarder per remote address. TunnelForwarder.close removes its own entry, and
	 * openForwarder replaces entries whose forwarder is no longer active.
	 */
	final Map<InetSocketAddress, TunnelForwarder> forwarders = new HashMap<InetSocketAddress, TunnelForwarder>();

	/**
	 * Only openSession calls this, and only after the client is connected and authenticated.
	 */
	private SshTunnelManager(final SSHClient client) {
		this.client = client;

		final boolean sshDebug = Boolean.getBoolean("DEBUG.SSH");
		if (sshDebug) {
		}
		Logger.debug("SSH: {0} --> NEW", this);
	}

	/**
	 * Set a new port forwarding
	 * 
	 * @param host
	 * @param port
	 * @throws TunnelException
	 */
	public SshTunnel openForwarder(final String host, final int port)
			throws TunnelException {
		final InetSocketAddress remote = new InetSocketAddress(host, port);
		try {
			synchronized (SESSIONS) {
				// Refuses to add forwarders once the client has disconnected or lost
				// authentication.
				if (!isOpen())
					throw new TunnelException("session is closed");
				TunnelForwarder fw = this.forwarders.get(remote);

				// if it's gone for some reason
				if (fw != null && !fw.isActive()) {
					this.forwarders.remove(remote);
					fw = null;
				}

				if (null == fw) {
					fw = new TunnelForwarder(this, host, port);
					this.forwarders.put(remote, fw);
				}
				// Each call yields a new handle and raises the forwarder's handle count. Callers
				// close the handle, not the forwarder, so other users of the same remote address
				// keep their tunnel.
				return fw.acquireHandle();
			}
		} catch (final IOException e) {
			// Reached when building a TunnelForwarder fails, for example when binding the local
			// server socket or creating the sshj forwarder.
			Logger.debug(e);
			throw new TunnelException("failed to create tunnel: "
					+ e.getMessage(), e);
		}
	}

	/**
	 * @return true if the SSH session is open and authenticated, false
	 *         otherwise
	 */
	public boolean isOpen() {
		// Both checks are needed, because a connected client can still be unauthenticated.
		return this.client.isConnected() && this.client.isAuthenticated();
	}

	/**
	 * Try close() the session only if all forwarders have been closed
	 */
	public void close() {
		// Non-forced close: the client stays open while any forwarder is active.
		closeSession(false);
	}

	public void closeSession(final boolean forced) {
		Logger.info("SSH: {0} --> CLOSE", this);

		synchronized (SESSIONS) {
			// A forced close shuts every forwarder, ignoring their I/O errors, empties the map and
			// closes the client regardless of open handles.
			if (forced) {
				Logger.info("Force closing session {0}", this);
				this.forwarders.forEach((add, fw) -> {
					try {
						fw.close();
					} catch (IOException e) {
					}
				});
				this.forwarders.clear();
				closeClient(this.client);
			} else {
				// Only active forwarders count, so entries that already stopped do not keep the
				// session alive.
				if (this.forwarders.values().stream().filter(SshTunnel::isActive).count() == 0) {
					closeClient(this.client);
				} else {
					Logger.warn(
							"Open forwarders still exist, session {0} will remain open",
							this);
				}
			}
		}
	}

	@Override
	public String toString() {
		return "SSH Session[" + this.client.getRemoteAddress() + "] -> "
				+ this.forwarders.keySet();
	}

	/**
	 * On GC, just close the client. Port forwarders are not closed here.
	 */
	@Override
	protected void finalize() throws Throwable {
		try {
			Logger.debug("SSH: DEALLOCATING {0}", this);
			// Only the client is closed here; forwarders and their handles are left as they are.
			closeClient(this.client);
		} finally {
			super.finalize();
		}
	}

	/**
	 * Tolerates a null client and logs close failures instead of throwing, so callers in finally
	 * blocks and finalize are not interrupted.
	 */
	protected static void closeClient(final SSHClient sshClient) {
		try {
			if (null != sshClient) {
				sshClient.close();
			}
		} catch (final IOException e) {
			Logger.warn(e);
		}
	}

	/**
	 * Captures the first run of hex pairs joined by colons in a message; for example, "key
	 * ab:cd:ef rejected" yields ab:cd:ef. At least two pairs are required.
	 */
	private static final Pattern FINGERPRINT_PATTERN = Pattern.compile(".*?(?<fingerprint>[a-fA-F0-9]{2}(:[a-fA-F0-9]{2})+).*?");

	/**
	 * Connects without authenticating. On the first attempt, throwOnFingerprint is false, and a
	 * host key that cannot be verified is accepted by pulling its fingerprint from the exception
	 * message and calling again. That second call adds the fingerprint to the trusted list and
	 * passes true, so recursion is at most one level deep. A known_hosts load failure is only
	 * logged.
	 */
	protected static SSHClient connectClient(final SshConnectionInfo cfg, final boolean fromKnownHosts, final boolean throwOnFingerprint, final String... trustedFingerprints)
			throws IOException, TunnelException {
		final DefaultConfig defaultConfig = new DefaultConfig();
		final SSHClient client = new SSHClient(defaultConfig);
		if (fromKnownHosts) {
			try {
				client.loadKnownHosts();
			} catch (IOException e) {
				Logger.warn(e, "Failed to load known_hosts file");
			}
		}
		// The same 30-second value is used for both the socket timeout and the connect timeout.
		client.setTimeout(CONNECT_TIMEOUT_MS);
		client.setConnectTimeout(CONNECT_TIMEOUT_MS);

		try {
			// trust fingerprints of retry via recorded exception
			for (String fingerprint: trustedFingerprints) {
				client.addHostKeyVerifier(fingerprint);
			}
			
			client.connect(cfg.getHost(), cfg.getPort());
		} catch (TransportException exc) {
			// Only HOST_KEY_NOT_VERIFIABLE is handled; every other disconnect reason is rethrown
			// unchanged.
			switch (exc.getDisconnectReason()) {
			case HOST_KEY_NOT_VERIFIABLE: {
				// On the retry call this makes a second verification failure final.
				if(throwOnFingerprint) throw exc;
				// expected fingerprint (allow to connect)
				final Matcher matcher = FINGERPRINT_PATTERN.matcher(exc.getMessage());
				final String fingerprint = matcher.find() ? matcher.group("fingerprint") : "";
				Logger.warn(exc, "HOST_KEY_NOT_VERIFIABLE: trusting fingerprint {0}", fingerprint);
				// Without a fingerprint there is nothing to trust on the retry, so the connection
				// is abandoned.
				if (fingerprint.isEmpty()) {
					Logger.error(exc, "Failed to capture fingerprint");
					throw new TunnelException("failed to capture/verify server's fingerprint: " + exc.getMessage(), exc);
				}

				// try again with pre-configured fingerprint
				final List<String> copy = new ArrayList<String>(Arrays.asList(trustedFingerprints));
				copy.add(fingerprint);
				return connectClient(cfg, fromKnownHosts, true, copy.toArray(new String[copy.size()]));
			}
			default:
				throw exc;
			}
		}

		return client;
	}

	/**
	 * Attempts to open a session to SSH host
	 * 
	 * @param cfg
	 * @return
	 * @throws TunnelException
	 */
	protected static SshTunnelManager openSession(final SshConnectionInfo cfg)
			throws TunnelException {
		// A disabled configuration yields null, which getSession turns into a TunnelException.
		if (!cfg.isEnabled()) {
			return null;
		}

		SSHClient client = null;
		try {
			
			client = connectClient(cfg, true, false);

			switch (cfg.getAuthMode()) {
			case PASSWORD:
				// The lambda passes a copy of the stored password, with an empty array in place of
				// null.
				client.authPassword(cfg.getUserName(), //
						cfg.getPassword().map(//
								passwd -> passwd != null ? passwd.clone() : new char[0]));
				break;
			// Key files whose format sshj recognises are loaded by path. Unknown formats are read
			// whole and retried as raw DER through KeyLoader, whose null result becomes a
			// TunnelException.
			case PRIVATE_KEY: {
				KeyProvider kp;
				final File keyFile = new File(cfg.getPrivateKeyPath());
				final KeyFormat keyFileFormat = KeyProviderUtil.detectKeyFileFormat(keyFile);
				if (KeyFormat.Unknown.equals(keyFileFormat)) {
					final byte[] keyData;
					try (FileInputStream keyIn = new FileInputStream(keyFile)) {
						keyData = IOUtils
								.readFully(keyIn)
								.toByteArray();
					}
					// Null when the key is configured without a password; KeyLoader blanks this
					// array after use.
					final char[] keyPassword = cfg.isPrivateKeyUsePassword()
							? cfg.getPrivateKeyPassword().map(//
									keyPwd -> keyPwd != null ? keyPwd.clone() : new char[0])
							: null;
					kp = KeyLoader.loadDerKey(client, keyData, keyPassword);
					if (null == kp) {
						throw new TunnelException(
								"unknown SSH private key file format. Check data and/or password");
					}
				} else {
					final char[] keyPassword = cfg.isPrivateKeyUsePassword()
							? cfg.getPrivateKeyPassword()
									.map(//
											pwd -> pwd != null ? pwd
													.clone() : new char[0])
							: null;

					kp = client.loadKeys(cfg.getPrivateKeyPath(), keyPassword);
				}
				// Forces the key to be decoded now, so a wrong password or bad key fails before
				// the authentication request.
				kp.getPrivate();

				client.authPublickey(cfg.getUserName(), kp);
				break;
			}
			// Other authentication modes do nothing here and then fail the authenticated check
			// after the try block.
			default:
				break;
			}

		} catch (UserAuthException exc) {
			Logger.debug(exc, "Authentication failed");
			throw new TunnelException("authentication failed: "
					+ exc.getMessage(), exc);
		} catch (TransportException exc) {
			Logger.debug(exc);
			throw new TunnelException("transport error: "
					+ exc.getMessage(), exc);
		} catch (SocketTimeoutException exc) {
			Logger.debug(exc, "SSH. Timeout");
			throw new TunnelException("timed out: "
					+ exc.getMessage(), exc);
		} catch (IOException exc) {
			Logger.debug(exc);
			throw new TunnelException("I/O error: "
					+ exc.getMessage(), exc);
		} catch (TunnelException exc) {
			Logger.debug(exc);
			throw exc;
		} catch (Exception e) {
			Logger.error(e, "unexpected error");
			throw new TunnelException("unexpected error: " + e.getMessage(), e);
		} finally {
			// Runs on every path, so a client that was connected but never authenticated is closed
			// whether or not an exception is thrown.
			if (null == client || !(client.isConnected() && client.isAuthenticated())) {
				Logger.debug("Due to some error, the SSH tunnel creation did not work, force close");
				closeClient(client);
			}
		}
		// Reached only without an exception, so the client is non-null here; this catches modes
		// that skipped authentication.
		if (!client.isConnected() || !client.isAuthenticated()) {
			Logger.warn("Authentication has failed");
			throw new TunnelException("authentication failed");
		}
		return new SshTunnelManager(client);
	}

	/**
	 * Requests a non-forced close of the stored session, if it is still reachable. The map entry
	 * stays, and getSession replaces it once the session is no longer open.
	 */
	public static void closeSessionFor(final SshConnectionInfo config) {
		if (null == config) {
			return;
		}
		synchronized (SESSIONS) {
			final WeakReference<SshTunnelManager> session = SESSIONS.get(config
					.getIdentity());
			if (null != session) {
				final SshTunnelManager mgr = session.get();
				if (null != mgr) {
					mgr.close();
				}
			}
		}
	}

	/**
	 * Return an open SSH session to host, or request a new one.
	 * 
	 * @param cfg
	 *            to open a new session
	 * @return an open session.
	 * @throws TunnelException
	 *             if failed to open new session
	 */
	public static SshTunnelManager getSession(final SshConnectionInfo cfg)
			throws TunnelException {
		final String id = cfg.getIdentity();
		// Lookup and opening both happen under the lock, so concurrent callers with the same
		// identity share one session. A slow connect holds up every other caller until it finishes
		// or times out.
		synchronized (SESSIONS) {
			if (SESSIONS.containsKey(id)) {
				SshTunnelManager session = SESSIONS.get(id).get();
				if (session != null && session.isOpen()) {
					return session;
				}
				// The entry is dropped when the reference was collected or the session is no
				// longer open. A session that is still reachable is force-closed with its
				// forwarders before a new one is opened.
				SESSIONS.remove(id);
				if (session != null) {
					session.closeSession(true);
				}
			}
			final SshTunnelManager newSession = openSession(cfg);
			// Null comes only from a disabled configuration.
			if(newSession == null) {
				throw new TunnelException("unexpected error, failed to open session");
			}
			SESSIONS.put(id, new WeakReference<SshTunnelManager>(newSession));
			return newSession;
		}
	}

	/** Represents a local port that is not being forwarded */
	public static final SshTunnel	NULL_FORWARDER	= new NullPortForwarder();
	/**
	 * Applied in connectClient as both the connect and the socket timeout.
	 */
	public static final int			CONNECT_TIMEOUT_MS	= 30 * 1000;
	public static final int			READ_TIMEOUT_MS		= 30 * 1000;

	public static final boolean		ENABLE_FEATURE = true;
	public static final boolean		DISABLE_FEATURE = false;

	/**
	 * Gets or opens the session for cfg, then returns a handle to a forwarder for host and port
	 * over it.
	 */
	public static SshTunnel openTunnel(final SshConnectionInfo cfg, final String host, final int port) throws TunnelException {
		final SshTunnelManager session = getSession(cfg);
		return session.openForwarder(host, port);
	}
}
