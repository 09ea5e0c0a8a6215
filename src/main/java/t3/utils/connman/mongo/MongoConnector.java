package t3.utils.connman.mongo;

import com.google.common.base.Charsets;
import com.google.common.base.Strings;
import com.google.common.io.Resources;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoClientOptions;
import com.mongodb.MongoClientURI;
import com.mongodb.MongoCredential;
import com.mongodb.MongoException;
import com.mongodb.MongoIncompatibleDriverException;
import com.mongodb.MongoQueryException;
import com.mongodb.MongoTimeoutException;
import com.mongodb.ReadPreference;
import com.mongodb.ReplicaSetStatus;
import com.mongodb.ServerAddress;
import com.mongodb.connection.ClusterDescription;
import com.mongodb.connection.ClusterType;
import com.mongodb.connection.ServerConnectionState;
import com.mongodb.connection.ServerDescription;
import com.mongodb.connection.ServerType;
import com.mongodb.event.ClusterDescriptionChangedEvent;
import com.mongodb.event.ClusterListenerAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import javax.net.SocketFactory;
import javax.net.ssl.SSLSocketFactory;

import org.apache.commons.math3.util.Pair;
import org.bson.BSONObject;
import org.ietf.jgss.GSSException;
import org.pmw.tinylog.Logger;

import app.utils.ThrowableText;
import app.utils.QueryResult;
import app.utils.TextUtils;
import app.utils.WebLink;
import app.utils.NamedThread;
import t3.utils.users.CommandResultMapper;
import t3.utils.users.model.DbPrivilege;
import t3.utils.users.model.ServerMonitor;
import t3.utils.users.model.UserInfoBuilder;
import app.utils.connman.ConnectionInfo;
import app.utils.connman.AuthenticationMode;
import app.utils.connman.ConnectionMode;
import app.utils.connman.ReadPreferenceMode;
import app.utils.connman.ConnectionException;
import app.utils.connman.ConnectionService;
import app.utils.connman.ConnectionSource;
import app.utils.connman.NodeKind;
import app.utils.connman.ProgressReporter;
import app.utils.connman.ProgressUpdateQueue;
import app.utils.connman.Connection3;
import t3.utils.connman.servers.ServerDescription2;
import t3.utils.connman.servers.ShardedServerDescription;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.connman.kerberos.KerberosCallbackHandler;
import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import app.utils.document.ValueSupplier;
import t3.utils.codec.DocumentConverter;
import t3.utils.codec.QueryDetails;
import t3.utils.codec.QueryDetailsWrapper;
import t3.utils.task.BackgroundTasks;
import t3.utils.ssh.SshTunnelManager;
import t3.utils.ssh.AuthType;
import t3.utils.ssl.CertificateSource;
import t3.utils.ssl.SslConfigurator;

/**
 * The only instance field is the clusterDescriptions map, so one instance can serve many
 * connections. configureKerberos, however, changes JVM-wide security and system properties, and
 * every connection in the process shares those.
 */
public class MongoConnector implements ConnectionService {
	/** The last cluster description the driver reported for each connection's settings. */
	private final Map<ConnectionInfo, ClusterDescription> clusterDescriptions = Collections.synchronizedMap(new WeakHashMap<>());

	/**
	 * Written as 3t.uriVersion by exportConnection. When findConnectionByName meets a lower
	 * number, including 0 or 1 for a missing or unreadable version, it only logs a warning and
	 * parses the URI anyway.
	 */
	private static final Integer CURRENT_URI_VERSION = 2;
	/**
	 * Every extension key starts with "3t.", which is what parseQueryParams keeps and
	 * stripExtensionParams removes before the driver sees the URI. Lookups lower-case the key on
	 * both sides, so the case used in these constants does not matter.
	 */
	private static final String URI_VERSION_KEY = "3t.uriVersion";
	private static final String SSH_ENABLED_KEY = "3t.ssh";
	private static final String SSH_ADDRESS_KEY = "3t.sshAddress";
	private static final String SSH_PORT_KEY = "3t.sshPort";
	private static final String SSH_AUTH_MODE_KEY = "3t.sshAuthMode";
	private static final String SSH_PK_PATH_KEY = "3t.sshPKPath";
	private static final String SSH_PK_PASSPHRASE_KEY = "3t.sshPKPassphrase";
	private static final String SSH_USE_PK_PASSPHRASE_KEY = "3t.sshUsePKPassphrase";
	private static final String SSH_PASSWORD_KEY = "3t.sshPassword";
	private static final String SSH_USER_KEY = "3t.sshUser";
	private static final String DATABASES_KEY = "3t.databases";
	private static final String REALM_KEY = "3t.realm";
	private static final String KDC_KEY = "3t.kdc";
	private static final String CONNECTION_NAME_KEY = "3t.connection.name";
	private static final String DEFAULT_COLOR_KEY = "3t.defaultColor";
	private static final String CLIENT_CERT_PATH_KEY = "3t.clientCertPath";
	private static final String CLIENT_CERT_PASSWORD_KEY = "3t.clientCertPassword";
	private static final String USE_CLIENT_CERT_PASSWORD_KEY = "3t.useClientCertPassword";
	private static final String ROOT_CA_PATH_KEY = "3t.rootCAPath";
	private static final String CERTIFICATE_PREFERENCE_KEY = "3t.certificatePreference";
	private static final String CONNECTION_MODE_KEY = "3t.connectionMode";
	/**
	 * The value is stored through setRetries and exported from getRetries; openConnection passes
	 * that same getRetries value to the driver's socketTimeout option.
	 */
	private static final String SOCKET_TIMEOUT_KEY = "3t.socketTimeout";
	private static final String CONNECT_TIMEOUT_KEY = "3t.connectTimeout";

	// Older (Legacy) URI Keys
	@Deprecated
	private static final String LEGACY_X509_ROOT_CA_PATH_KEY = "3t.x509RootCAPath";

	/**
	 * Legacy keys are only read, as a second choice after the current key in getParam calls.
	 * LEGACY_SHARDED_KEY is the only one exportConnection still writes.
	 */
	@Deprecated
	private static final String LEGACY_SSL_SELF_SIGNED_CERTS_KEY = "3t.sslSelfSignedCerts";

	@Deprecated
	private static final String LEGACY_RS_CONNECT_TO_KEY = "3t.rsConnectTo";

	@Deprecated
	private static final String LEGACY_RS_PREFERRED_MEMBER_KEY = "3t.rsPreferredMember";

	@Deprecated
	private static final String LEGACY_SHARDED_KEY = "3t.sharded";

	@Deprecated
	private static final String LEGACY_X509_CLIENT_CERT_PATH_KEY = "3t.x509ClientCertPath";

	@Deprecated
	private static final String LEGACY_X509_CLIENT_CERT_PASSWORD_KEY = "3t.x509ClientCertPassword";

	@Deprecated
	private static final String LEGACY_X509_USE_CLIENT_CERT_PASSWORD_KEY = "3t.x509UseClientCertPassword";

	/**
	 * Maps the stored mode to a driver preference. PRIMARY, DEFAULT and any other constant fall
	 * through to primary, and a null mode throws NullPointerException at the switch.
	 */
	private ReadPreference toReadPreference(ReadPreferenceMode mode) {
		switch (mode) {
			case PRIMARY_PREFERRED:
				return ReadPreference.primaryPreferred();
			case SECONDARY:
				return ReadPreference.secondary();
			case SECONDARY_PREFERRED:
				return ReadPreference.secondaryPreferred();
			case NEAREST:
				return ReadPreference.nearest();
		}
		return ReadPreference.primary();
	}

	/**
	 * Inverse of toReadPreference, used when parsing a URI. A null preference, meaning the URI had
	 * none, gives DEFAULT rather than PRIMARY. A preference equal to none of the five plain driver
	 * values, such as one carrying tag sets, is mapped by its name through fromString.
	 */
	private ReadPreferenceMode toReadPreferenceMode(ReadPreference preference) {
		if (preference == null) {
			return ReadPreferenceMode.DEFAULT;
		} else if (preference.equals(ReadPreference.primary())) {
			return ReadPreferenceMode.PRIMARY;
		} else if (preference.equals(ReadPreference.primaryPreferred())) {
			return ReadPreferenceMode.PRIMARY_PREFERRED;
		} else if (preference.equals(ReadPreference.secondary())) {
			return ReadPreferenceMode.SECONDARY;
		} else if (preference.equals(ReadPreference.secondaryPreferred())) {
			return ReadPreferenceMode.SECONDARY_PREFERRED;
		} else if (preference.equals(ReadPreference.nearest())) {
			return ReadPreferenceMode.NEAREST;
		} else {
			return ReadPreferenceMode.fromString(preference.getName());
		}
	}

	/**
	 * Produces a PEM block for a certificate: its DER bytes Base64-encoded, wrapped at 64
	 * characters per line with CRLF endings, between BEGIN and END lines. For example, 100 Base64
	 * characters give one 64-character line and one 36-character line, each ending in CRLF.
	 */
	private byte[] toPem(Certificate certificate) throws CertificateEncodingException, IOException {
		ByteArrayOutputStream stream = new ByteArrayOutputStream(1024);
		byte[] encoded = certificate.getEncoded();
		stream.write("-----BEGIN CERTIFICATE-----\r\n".getBytes("US-ASCII"));
		byte[] data = Base64.getEncoder().encode(encoded);
		int lineLength = 0;
		for (byte b : data) {
			stream.write(b);
			if (++lineLength == 64) {
				lineLength = 0;
				stream.write("\r\n".getBytes("US-ASCII"));
			}
		}
		// Ends a final partial line. When the Base64 length is an exact multiple of 64 (say 128),
		// the loop has already written the last break, so lineLength is 0 and no empty line is
		// added.
		if (lineLength != 0) {
			stream.write("\r\n".getBytes("US-ASCII"));
		}
		stream.write("-----END CERTIFICATE-----\r\n".getBytes("US-ASCII"));
		return stream.toByteArray();
	}

	/**
	 * Does the actual connect and returns a fully populated Connection3, or throws
	 * ConnectionException after reporting to progress. Order matters: socket factories are chosen
	 * before the options are built, and Kerberos is configured before createCredential checks its
	 * callback handler. The ping forces a real connection before any metadata is read, and the
	 * user's privileges are loaded before refreshDatabaseNames so it can add their databases. On
	 * failure the finally block closes the SSH session and the client; the cached Kerberos
	 * password is cleared on every exit.
	 */
	private Connection3 openConnection(ConnectionInfo params, ProgressReporter progress, ServerDescription2 server)
			throws ConnectionException {
		Logger.info("Connecting now {0}", new Date());

		// A null reporter is replaced by a ProgressUpdateQueue, so the many progress calls below
		// need no null checks.
		if (null == progress) {
			progress = new ProgressUpdateQueue();
		}

		boolean success = false;
		MongoClient mongoClient = null;
		SocketFactory socketFactory = null;
		try {

			// SshTunnelManager.getSession is called with the delegate settings before a
			// TunnelSocketFactory is created from those same settings. If anything later fails,
			// the finally block calls closeSessionFor with the same delegate.
			if (params.isUseSSH()) {
				progress.failWithMessage("Configuring SSH tunnel via " + params.getSshAddress() + ":"
						+ params.getSshPort());
				SshTunnelManager.getSession(params.getDelegate());
				socketFactory = new TunnelSocketFactory(params.getDelegate());
			}

			// Every option must be set on the builder before build() below; the client is created
			// from the built options.
			MongoClientOptions.Builder optionsBuilder = new MongoClientOptions.Builder();
			final ConnectionInfo info = params;
			// The listener stores the newest cluster description under this ConnectionInfo each
			// time the driver reports a change. describeError and describeReplicaSet read it back,
			// so an entry exists only after the driver has reported at least once. Lookups depend
			// on ConnectionInfo's equals and hashCode.
			optionsBuilder.addClusterListener(new ClusterListenerAdapter() {
				@Override
				public void clusterDescriptionChanged(ClusterDescriptionChangedEvent event) {
					clusterDescriptions.put(info, event.getNewDescription());
				}
			});
			// With an SSH tunnel, the SSL factory is handed to the tunnel factory through
			// setDelegate. Only without a tunnel is it given straight to the driver, and only in
			// that branch is the invalid-hostname option applied.
			SSLSocketFactory ssl = configureSsl(params, progress);
			if (ssl != null) {
				if (socketFactory instanceof TunnelSocketFactory) {
					((TunnelSocketFactory) socketFactory).setDelegate(ssl);
				} else {
					optionsBuilder.sslInvalidHostNameAllowed(params.isSslInvalidHostNameAllowed());
					socketFactory = ssl;
				}
			}

			if (socketFactory != null) {
				optionsBuilder.socketFactory(socketFactory);
			}
			// Setting names do not match the driver options: getThreadCount feeds
			// maxConnectionIdleTime, getTimeoutValue the server selection timeout, and getRetries
			// the socket timeout. findConnectionByName and exportConnection use the same pairings
			// (maxIdleTimeMS, serverSelectionTimeoutMS, 3t.socketTimeout), so the values
			// round-trip.
			optionsBuilder.readPreference(toReadPreference(params.getReadPreference()));
			optionsBuilder.maxConnectionIdleTime(params.getThreadCount());
			optionsBuilder.serverSelectionTimeout(params.getTimeoutValue());
			optionsBuilder.socketTimeout(params.getRetries());
			optionsBuilder.connectTimeout(params.getConnectTimeout());

			MongoClientOptions options = optionsBuilder.build();

			// Must run before createCredential. For Kerberos it registers the callback handler
			// property that createCredential checks, and it caches the password that the finally
			// block below clears. Its boolean result is not needed here.
			configureKerberos(params, progress);

			// A null credential (no authentication mode) leaves the list empty, so the client is
			// built without credentials.
			MongoCredential mongoCredential = createCredential(params);
			List<MongoCredential> creds = new ArrayList<>();
			if (null != mongoCredential) {
				creds.add(mongoCredential);
			}
			// In DIRECT mode with no explicit server, the first configured server is used and only
			// that host is given to the driver. An empty server list makes get(0) throw, which
			// ends as a ConnectionException in the catch below.
			if (ConnectionMode.DIRECT.equals(params.getConnectionMode()) && null == server) {
				server = params.getServerDescriptions().get(0);
			}
			// One address uses the driver's single-address constructor; otherwise every configured
			// host is passed as a list.
			if (server != null) {
				progress.failWithMessage("Connecting to " + server);
				ServerAddress address = new ServerAddress(server.getHost(), server.getPort());
				mongoClient = new MongoClient(address, creds, options);
			} else {
				List<ServerAddress> addresses = params.getServerDescriptions().stream()
						.map(d -> new ServerAddress(d.getHost(), d.getPort())).collect(Collectors.toList());
				progress.failWithMessage("Connecting to server");
				mongoClient = new MongoClient(addresses, creds, options);
			}
			// The driver connects lazily, so this command is the first real round trip.
			// Unreachable hosts, SSL errors and bad credentials surface here, before any metadata
			// is read.
			pingServer(params, mongoClient);

			ServerMonitor monitor = null;
			// Privileges are read with usersInfo and showPrivileges on the user's database and
			// turned into a ServerMonitor. Any failure is only logged and leaves monitor null, so
			// the connection still proceeds without privilege data.
			if (params.isAuthenticationRequired()) {
				progress.failWithMessage("Authenticating as " + params.getUserName());

				try {
					BasicDBObject command = new BasicDBObject();
					command.put("usersInfo", params.getUserName());
					command.put("showPrivileges", true);
					CommandResult result = mongoClient.getDB(params.getUserDB()).command(command, ReadPreference.primary());

					if (result.ok()) {
						UserInfoBuilder builder = new UserInfoBuilder();
						CommandResultMapper.mapInto(result, params.getUserDB(), builder);
						monitor = builder.build(params.getUserName());
					}

				} catch (Exception e) {
					Logger.debug(e);
				}

			}

			Connection3 connection = new Connection3(params, mongoClient, this);
			progress.failWithMessage("Reading server status from connection");
			// Updates the server list and connection mode; it throws if the client is not connected.
			detectTopology(connection);

			// The monitor must be set before refreshDatabaseNames, which adds every database named
			// in its privileges to the list.
			connection.setServerMonitor(monitor);

			progress.failWithMessage("Detecting accessible databases");
			// refreshDatabaseNames returns false only when the client is not a MongoClient. The
			// reporter then gets reportSuccess instead of reportCompleted, and connecting
			// continues either way.
			if (refreshDatabaseNames(connection, false)) {
				progress.reportCompleted();
			} else {
				progress.reportSuccess();
			}

			progress.setStatus("Detecting MongoDB server version");
			// A null version (buildinfo failed or had no version field) is not fatal;
			// setServerVersion is simply not called.
			String version = fetchServerVersion(params, mongoClient);
			if (version != null) {
				connection.setServerVersion(version);
				progress.reportCompleted();
			} else {
				progress.reportSuccess();
			}

			// The check uses the server version stored just above, so it must come after
			// setServerVersion.
			if (connection.isMajorMinorOrLater(3, 4)) {
				progress.setStatus("Detecting MongoDB server feature compatibility version");
				String featureCompatibilityVersion = null;
				try {
					featureCompatibilityVersion = fetchFeatureCompatibilityVersion(mongoClient);
				} catch (MongoQueryException e) {
					Logger.error(e, "failed to discover the server feature compatibility version.");
					// A code-13 error whose message mentions admin is reported through
					// reportResultWithFlag(false, e); any other query error goes to reportError.
					// In both cases featureCompatibilityVersion stays null, no override is set,
					// and this method still returns the connection.
					if (e.getErrorCode() == 13 && e.getErrorMessage().contains("admin")) {
						progress.reportResultWithFlag(false, e);
					} else {
						progress.reportError(e);
					}
				} catch (Exception e) {
					Logger.error(e, "failed to discover the server feature compatibility version.");
					progress.reportResultWithFlag(false, e);
				}
				if (featureCompatibilityVersion != null) {
					connection.setVersionOverride(featureCompatibilityVersion);
					progress.reportCompleted();
				}
			}
			progress.finishWithMessage("Connected");
			success = true;
			return connection;
		} catch (Throwable t) {
			ConnectionException e = new ConnectionException(describeError(t, params), t);
			progress.reportError(e);
			throw e;
		} finally {
			// Errors during cleanup are only logged, so they cannot replace the exception already
			// being thrown.
			if (!success) {
				try {
					SshTunnelManager.closeSessionFor(params.getDelegate());
					if (null != mongoClient) {
						mongoClient.close();
					}
				} catch (Throwable t) {
					Logger.warn(t, "On closing connection");
				}
			}
			// Runs on success as well, so the password that configureKerberos cached in
			// KerberosCallbackHandler is removed whether or not the attempt worked.
			KerberosCallbackHandler.clearPassword();
			Logger.debug("On a thread {0}, removing sensitive information from the callback handler.",
					Thread.currentThread().getName());
		}
	}

	/**
	 * Builds the user-facing message for a failure. fullText, a message found in the throwable
	 * chain, is matched against known driver and SSL texts to pick a short description; failing
	 * that, a GSSException cause is described. For example, an "Authentication failed" reply under
	 * X509 gives the two likely causes together with the user name.
	 */
	private String describeError(Throwable t, ConnectionInfo params) {
		String fullText = ThrowableText.findMessage(t, Throwable::getMessage);
		String detailedText = ThrowableText.asText(t);

		// Match common errors
		String desc = null;
		if (fullText.contains("\"errmsg\" : \"unauthorized")) {
			desc = "Unauthorized access";
		} else if (fullText.contains("\"errmsg\" : \"auth fail")
				|| fullText.contains("\"errmsg\" : \"Authentication failed")) {
			if (params.getAuthMode().equals(AuthenticationMode.X509)) {
				desc = String.format("Authentication failed.  User: \"%s\"\n\nLikely causes:\n\n"
						+ "1. The user name is incorrect (see the one used above).\n"
						+ "2. The client certificate is wrong.", params.getUserName());
			} else {
				desc = String.format("Authentication failed.  User: \"%s\"", params.getUserName());
			}
		} else if (fullText.contains("No trusted certificate found")) {
			desc = "SSL Error: Server's identity could not be verified. Its certificate was not signed by a trusted Root CA.";
		} else if (fullText.contains("\"errmsg\" : \"Could not find user ")) {
			desc = String.format("Unknown user: \"%s\"", params.getUserName());
		} else if (!params.isSslInvalidHostNameAllowed() && (fullText.contains("CertificateException: No name matching")
				|| fullText.contains("CertificateException: No subject alternative names present"))) {
			desc = "SSL Error: The name on the security certificate is invalid or does not match the given hostname. "
					+ "Likely causes are:\n" + "  1. You are using the wrong hostname (e.g. make sure you are not "
					+ "connecting via IP).\n" + "  2. An SSL certificate is not configured correctly.\n"
					+ "  3. You are the target of a MITM (Man-In-The-Middle) attack.\n"
					+ "In order to have this error ignored, please enable \"" + "Allow invalid hostnames"
					+ "\" in the SSL tab.";
		} else {
			// A GSSException anywhere in the cause chain is recognised. A FAILURE major code reads
			// as an authentication failure, and any other code as a general GSSAPI error.
			Optional<String> parsed = ThrowableText.findCause(t, GSSException.class, e -> {
				if (e.getMajor() == GSSException.FAILURE) {
					return "Authentication failed: " + e.getMessage();
				} else {
					return String.format("GSSAPI error: %s", e.getMessage());
				}
			});
			if (parsed.isPresent()) {
				desc = parsed.get();
			}
		}

		// An effectively final copy of desc for the lambda below, which reads it while desc itself
		// is reassigned afterwards.
		String description = desc;

		// On a timeout, list the state of every server known to the cluster description
		Optional<String> parsed = ThrowableText.findCause(t, MongoTimeoutException.class, e -> {
			// Without a recorded cluster description for these settings, the lambda returns null
			// instead of a per-server report.
			ClusterDescription clusterDescription = clusterDescriptions.get(params);
			if (clusterDescription != null) {
				// Starts from the matched description or "Connection failed.", then adds one block
				// per known server: its address and type, followed by either the text of that
				// server's exception or its connection state.
				StringBuilder sb = new StringBuilder(
						Strings.isNullOrEmpty(description) ? "Connection failed." : description);
				sb.append("\n\n");
				clusterDescription.getServerDescriptions().forEach(sd -> {
					sb.append(String.format("SERVER [%s] (Type: %s) ", sd.getAddress(), sd.getType()));
					Throwable rootCause = sd.getException();
					if (rootCause != null) {
						sb.append(ThrowableText.asText(rootCause));
					} else {
						sb.append(sd.getState());
					}
					sb.append("\n\n");
				});
				return sb.toString();
			}
			return null;
		});
		if (parsed.isPresent()) {
			desc = parsed.get();
		}

		// Final layout: the chosen description, or fullText when nothing matched; then a stack
		// trace when the throwable has a cause; and, only when a description was used, the raw
		// top-level message under Details. An unmatched error with no cause returns just the
		// trimmed fullText.
		StringBuilder sb = new StringBuilder();
		boolean added = false;
		if (Strings.isNullOrEmpty(desc)) {
			sb.append(fullText);
		} else {
			added = true;
			sb.append(desc.trim());
		}
		sb.append("\n");
		if (t.getCause() != null) {
			sb.append("\nStacktrace:");
			sb.append(detailedText);
			sb.append("\n");
		}

		if (added) {
			sb.append("\nDetails:\n");
			sb.append(t.getMessage());
		}

		return sb.toString().trim();
	}

	/**
	 * Returns null when SSL is off; otherwise returns an SSLSocketFactory built from the client
	 * certificate, if any, and the chosen trust source. Missing or unreadable files fail here with
	 * a message naming the path. The finally block clears the Kerberos password and calls clear on
	 * the builder on every path, exceptions included.
	 */
	private SSLSocketFactory configureSsl(ConnectionInfo params, ProgressReporter progress) throws Exception {
		if (!params.isUseSSL()) {
			return null;
		}

		SslConfigurator sslBuilder = null;
		try {

			progress.failWithMessage("Configuring SSL connection");
			sslBuilder = SslConfigurator.create();

			if (!Strings.isNullOrEmpty(params.getClientCertPath())) {
				Path path = Paths.get(params.getClientCertPath());
				File clientCertFile = path.toFile();
				if (!clientCertFile.exists()) {
					throw new Exception("SSL Client Certificate does not exist: " + params.getClientCertPath());
				} else if (!clientCertFile.canRead()) {
					throw new Exception("SSL Client Certificate is not readable: " + params.getClientCertPath());
				}

				// The builder is copied to a final local because the lambda needs an effectively
				// final variable. The password characters are handed to the lambda by apply, and
				// the lambda's result becomes the new builder.
				SslConfigurator ssl = sslBuilder;
				sslBuilder = params.getClientCertPasswordSecret()
						.apply(chars -> ssl.forProtocol("TLS").loadClientCertificate(params.getClientCertPath(), // client cert path
								chars // Client cert password
						));
			} else if (params.getAuthMode().equals(AuthenticationMode.X509)) {
				throw new Exception("An SSL client certificate is required for X.509 authentication");
			}

			// FROM_FILE needs a root CA path that exists and is readable. FROM_OS loads the
			// operating system's certificates and passes each one, converted to PEM, to
			// params.setCertBytes. Any other preference uses the default trust.
			switch (params.getCertPreference()) {
				case FROM_FILE:
					if (Strings.isNullOrEmpty(params.getRootCACertPath())) {
						throw new Exception("Set to read Root CA certificate from file but no file provided");
					}

					Path path = Paths.get(params.getRootCACertPath());
					File f = path.toFile();
					if (!f.exists()) {
						throw new Exception("SSL Root CA Certificate does not exist: " + params.getRootCACertPath());
					} else if (!f.canRead()) {
						throw new Exception("SSL Root CA Certificate is not readable: " + params.getRootCACertPath());
					} else {
						sslBuilder = sslBuilder.withRootCAFile(params.getRootCACertPath());
					}
					break;

				case FROM_OS:
					sslBuilder = sslBuilder.loadOsCertificates();
					sslBuilder = sslBuilder.onEachOsCertificate(cert -> {
						try {
							params.setCertBytes(toPem(cert));
						} catch (IOException ioe) {
							Logger.error(ioe, "Failed to create certificate byte stream");
						} catch (CertificateEncodingException cee) {
							Logger.error(cee, "Failed to export certificate");
						}
					});
					break;

				default:
					sslBuilder = sslBuilder.useDefaultTrust();
					break;
			}

			return sslBuilder.build();
		} finally {
			KerberosCallbackHandler.clearPassword();
			if (null != sslBuilder) {
				sslBuilder.clear();
			}
			Logger.debug("On a thread {0}, removing sensitive information from the callback handler.",
					Thread.currentThread().getName());
		}
	}

	/**
	 * isMaster runs on the user's database for X509, LDAP and Kerberos, and on "test" otherwise.
	 * Driver errors are not caught here; they reach openConnection's catch.
	 */
	private void pingServer(ConnectionInfo params, MongoClient mongoClient) throws ConnectionException {
		// Force connection and capture any errors
		BasicDBObject command = new BasicDBObject();
		command.put("isMaster", 1);
		DB database;
		switch (params.getAuthMode()) {
		case X509:
		case LDAP:
		case KERBEROS:
			database = mongoClient.getDB(params.getUserDB());
			break;
		default:
			database = mongoClient.getDB("test");
		}
		database.command(command);
	}

	/**
	 * Reads the version from buildinfo, using the user's database when authentication is required
	 * and "test" otherwise. Any exception, or a reply without a version field, returns null.
	 */
	private String fetchServerVersion(ConnectionInfo params, MongoClient mongoClient) {
		try {
			DB database;
			if (params.isAuthenticationRequired()) {
				database = mongoClient.getDB(params.getUserDB());
			} else {
				database = mongoClient.getDB("test");
			}
			CommandResult buildResult = database.command("buildinfo");
			String version = null;
			if (null != buildResult && buildResult.containsField("version")) {
				version = (String) buildResult.get("version");
				Logger.debug("Connected to MongoDB server " + version);
			}
			return version;
		} catch (Exception e) {
			Logger.error(e, "Failed to discover the version of the DB (buildinfo didn't work).");
			return null;
		}
	}

	/**
	 * Reads the document whose _id is featureCompatibilityVersion from admin.system.version and
	 * returns its version field as text. A missing document or field throws a RuntimeException
	 * naming the filter and the returned document, or null. openConnection logs and reports that
	 * exception.
	 */
	private String fetchFeatureCompatibilityVersion(MongoClient mongoClient) {
		DB adminDB = mongoClient.getDB("admin");
		if (null == adminDB) {
			throw new RuntimeException("failed to access admin database");
		}
		DBCollection coll = adminDB.getCollection("system.version");
		if (null == coll) {
			throw new RuntimeException("failed to access system.version collection");
		}
		BasicDBObject filter = new BasicDBObject("_id", "featureCompatibilityVersion");
		DBObject denotationDoc = coll.findOne(filter);
		if (denotationDoc != null && denotationDoc.containsField("version")) {
			String featureCompatibilityVersion = denotationDoc.get("version").toString();
			Logger.debug("MongoDB server compatibility version is " + featureCompatibilityVersion);
			return featureCompatibilityVersion;
		} else {
			String errorMessageWithCommandOutput;
			errorMessageWithCommandOutput = String.format(
					"unable to extract feature compatibility version.\n\n"
							+ "Command 'db.system.version.findOne(%s)' returned\n\n%s",
					filter,
					denotationDoc != null
							? DocumentConverter.toJsonString(denotationDoc)
							: null);

			throw new RuntimeException(errorMessageWithCommandOutput);
		}
	}

	/**
	 * Builds the single driver credential for the auth mode: GSSAPI for Kerberos, PLAIN against
	 * $external for LDAP, X.509 with the user name only, and a password credential on the auth
	 * database for NORMAL. Any other mode returns null, which openConnection treats as no
	 * credentials.
	 */
	private MongoCredential createCredential(ConnectionInfo params) throws Exception {
		MongoCredential mongoCredential = null;
		switch (params.getAuthMode()) {
			case KERBEROS:

				// Kerberos depends on the JVM-wide callback handler set by configureKerberos. If
				// another value is in place, the connection stops with an error carrying code K8.
				if (!KerberosCallbackHandler.class.getCanonicalName()
						.equals(Security.getProperty("auth.login.defaultCallbackHandler"))) {
					Logger.error("auth.login.defaultCallbackHandler is configured to {0} but it should not.",
							Strings.nullToEmpty(Security.getProperty("auth.login.defaultCallbackHandler")));
					throw new Exception(
							"Authentication failed. Please notify " + WebLink.SUPPORT_EMAIL + " and provide the code K8.");
				}

				String serviceName = params.getKerberosServiceName();
				// An empty or null service name falls back to ConnectionInfo's default.
				if (Strings.isNullOrEmpty(serviceName)) {
					serviceName = ConnectionInfo.getDefaultServiceName();
				}

				// This driver takes no password here; the callback handler gives the cached one to Kerberos.
				mongoCredential = MongoCredential.createGSSAPICredential(params.getUserName())
						.withMechanismProperty("SERVICE_NAME", serviceName) // Configure Service Name
						.withMechanismProperty("REALM", params.getKerberosRealm()) // Configure Optional Realm
						.withMechanismProperty("KDC", params.getKerberosKDC()) // Configure Optional KDC
						.withMechanismProperty("CANONICALIZE_HOST_NAME", false);

				break;

			case LDAP:
				// The password characters reach the credential only through the secret's apply
				// callback; the same pattern is used for NORMAL below.
				mongoCredential = params.getPasswordSecret()
						.apply(chars -> MongoCredential.createPlainCredential(params.getUserName(), // username
								"$external", // credential store to authenticate to
								chars // password
						));
				break;

			case X509:
				mongoCredential = (MongoCredential.createMongoX509Credential(params.getUserName()));
				break;

			case NORMAL:
				mongoCredential = params.getPasswordSecret()
						.apply(chars -> MongoCredential.createCredential(params.getUserName(), // username
								params.getAuthDatabase(), // database the user is authenticated for
								chars // password
						));
				break;

			default:
				break;
		}
		return mongoCredential;
	}

	/**
	 *
	 * @param params   The {@link ConnectionInfo} object being applied to the
	 *                 connection.
	 * @param progress Receives the progress messages.
	 * @return <code>true</code> if configuration was performed; <code>false</code>
	 *         otherwise.
	 */
	private boolean configureKerberos(ConnectionInfo params, ProgressReporter progress) {
		// Only KERBEROS mode changes anything; other modes return false. All settings are JVM-wide
		// system and security properties, so they apply to every Kerberos connection in the
		// process, and a later connection with non-empty KDC or realm values overwrites earlier
		// ones.
		if (!params.getAuthMode().equals(AuthenticationMode.KERBEROS)) {
			return false;
		}

		progress.failWithMessage("Setting up Kerberos");

		// Register the handler that provides the credential information
		if (!KerberosCallbackHandler.class.getCanonicalName()
				.equals(Security.getProperty("auth.login.defaultCallbackHandler"))) {
			Logger.debug("On thread {0} and registered {1} as the defaultCallbackHandler.",
					Thread.currentThread().getName(), KerberosCallbackHandler.class.getCanonicalName());
			Security.setProperty("auth.login.defaultCallbackHandler", KerberosCallbackHandler.class.getCanonicalName());
		}
		Logger.debug("On a thread {0} and configuring the defaultCallbackHandler",
				Thread.currentThread().getName(), KerberosCallbackHandler.class.getCanonicalName());
		// The user name and password stay in KerberosCallbackHandler until openConnection's
		// finally block clears the password.
		KerberosCallbackHandler.setUsername(params.getUserName());
		params.getPasswordSecret().use(KerberosCallbackHandler::cachePassword);

		// Additional Kerberos information
		if (!Strings.isNullOrEmpty(params.getKerberosKDC())) {
			// Values are trimmed. Empty ones leave any previously set property untouched.
			System.setProperty("java.security.krb5.kdc", params.getKerberosKDC().trim());
		}
		if (!Strings.isNullOrEmpty(params.getKerberosRealm())) {
			System.setProperty("java.security.krb5.realm", params.getKerberosRealm().trim());
		}

		// Enable/Disable Kerberos debug
		if (Boolean.getBoolean("DEBUG.ENT")) {
			System.setProperty("sun.security.krb5.debug", "true");
		} else {
			System.setProperty("sun.security.krb5.debug", "false");
		}

		// Configure JAAS to get credentials from KerberosCallbackHandler.
		// Not using JAAS Subject.
		System.setProperty("javax.security.auth.useSubjectCredsOnly", "false");

		// If java.security.auth.login.config is not specified configure it
		if (Strings.isNullOrEmpty(System.getProperty("java.security.auth.login.config"))) {
			try {
				Path tempFile = Files.createTempFile(null, null);

				try (PrintStream output = new PrintStream(new FileOutputStream(tempFile.toFile()))) {
					String config = Resources.toString(
							Resources.getResource("t3/utils/connman/gssapi/Krb5LoginModule.conf"),
							Charsets.UTF_8);
					output.print(config);
					System.setProperty("java.security.auth.login.config", tempFile.toAbsolutePath().toString());
					Logger.debug("Configured java.security.auth.login.config to {0}",
							System.getProperty("java.security.auth.login.config"));
				}
			} catch (Exception e) {
				Logger.error(e, "Failed to configure the java.security.auth.login.config");
			}
		}
		return true;
	}

	/**
	 * Public entry point. A ConnectionException passes through unchanged, and any other Exception
	 * is wrapped with a describeError message. openConnection either returns a connection or
	 * throws, so the null branch only guards against a missing result.
	 */
	@Override
	public Connection3 connect(ConnectionInfo params, ProgressReporter progress, ServerDescription2 server)
			throws ConnectionException {
		Object client = null;
		try {
			client = openConnection(params, progress, server);
		} catch (ConnectionException e) {
			throw e;
		} catch (Exception e) {
			throw new ConnectionException(describeError(e, params), e);
		}
		if (null == client) {
			throw new ConnectionException("An unknown error has occurred while trying to connect");
		}
		return (Connection3) client;
	}

	/**
	 * Ignores null and anything that is not a Connection3. The driver client is closed before the
	 * Connection3 itself. Any failure, including a client that is not a MongoClient, is logged
	 * rather than thrown.
	 */
	@Override
	public void close(Object clientObject) {
		if ((null == clientObject) || !(clientObject instanceof Connection3)) {
			return;
		}

		try {
			Connection3 connection = (Connection3) clientObject;
			MongoClient client = (MongoClient) connection.getClient();
			client.close();
			connection.close();
		} catch (Exception e) {
			Logger.warn(e, "Unexpected exception whilst attempting to close connection.");
		}
	}

	/**
	 * Refreshes the database names of the connection and, if requested, preloads
	 * their collection names in the background. Returns <code>false</code> if the
	 * connection has no MongoClient.
	 */
	@Override
	public boolean refreshDatabaseNames(Connection3 connection, boolean preloadCollections) throws ConnectionException {
		if (connection == null) {
			return false;
		}

		if (connection.getClient() != null && connection.getClient() instanceof MongoClient) {
			MongoClient mongoClient = (MongoClient) connection.getClient();
			try {
				// Names are gathered in this order: the server's list, the user database,
				// databases with privileges, saved tags, and then $external for external auth
				// modes. A name already present is skipped. For example, a server list [a], user
				// database admin and tag a give [a, admin].
				List<String> databaseNames = new ArrayList<>();
				try {
					// If the server refuses to list databases, the error is logged and the list
					// stays empty, so only the names added below remain visible.
					databaseNames = mongoClient.getDatabaseNames();
				} catch (MongoException e) {
					Logger.error(e);
				}

				// Guarantee authentication db is included
				if (connection.getConnectionInfo().isAuthenticationRequired()) {
					String db = connection.getConnectionInfo().getUserDB();
					if (!Strings.isNullOrEmpty(db)) {
						if (!databaseNames.contains(db)) {
							databaseNames.add(db);
						}
					}
				}

				// Include databases where the authenticated user has
				// at least one privilege granted
				ServerMonitor monitor = connection.getServerMonitor();
				if (null != monitor) {
					for (DbPrivilege priv : monitor.getPrivileges()) {
						String db = priv.getDatabase();
						if (!Strings.isNullOrEmpty(db)) {
							if (!databaseNames.contains(db)) {
								databaseNames.add(db);
							}
						}
					}
				}

				// Add any explicitly saved tags
				String[] tags = connection.getConnectionInfo().getTags();
				// getTags must not return null, because the loop would throw; an empty array adds
				// nothing.
				for (String tag : tags) {
					if (!Strings.isNullOrEmpty(tag)) {
						if (!databaseNames.contains(tag)) {
							databaseNames.add(tag);
						}
					}
				}

				// Include external database, if authentication mode is Kerberos, LDAP or X509
				switch (connection.getConnectionInfo().getAuthMode()) {
					case KERBEROS:
					case LDAP:
					case X509:
						if (!databaseNames.contains("$external")) {
							databaseNames.add("$external");
						}
						break;
					default:
				}

				// resetCaches receives the merged list. The preload thread reads the names back
				// through getDatabaseNames instead of reusing this list.
				connection.resetCaches(databaseNames);

				if (preloadCollections) {
					// Preloading runs on its own named thread rather than through BackgroundTasks,
					// and calls getCollectionNames with true for each database. This method
					// returns without waiting for it.
					Runnable runnable = () -> {
						List<String> databases = connection.getDatabaseNames();
						for (String database : databases) {
							connection.getCollectionNames(database, true, null);
						}
					};
					NamedThread thread = new NamedThread(runnable, "MongoDBConnector::preloadCollections");
					thread.start();
				}

				return true;
			} catch (Throwable e) {
				throw new ConnectionException(
						"Failed to refresh database/collection names\n\n" + describeError(e, connection.getConnectionInfo()),
						e);
			}
		}
		return false;
	}

	/**
	 * Lists the database's collections on a background task. Each becomes a ConnectionSource with
	 * its name, a kind taken case-insensitively from the type field (collection, view or other),
	 * and its parsed options. For $external the callback is first called with the still-empty
	 * list, then called again with the same list object once it is filled. Failures are wrapped in
	 * an Exception naming the database.
	 */
	@Override
	public void loadChildren(Connection3 connection, String database,
			Function onSourcesLoadFunc,
			Consumer onFailureConsumer) {
		BackgroundTasks.run(() -> {
			List<ConnectionSource> sources = new ArrayList<>();

			if ("$external".equals(database) && onSourcesLoadFunc != null) {
				onSourcesLoadFunc.apply(sources);
			}

			DocumentConverter dc = new DocumentConverter();

			List<DBObject> collections = ((MongoClient) connection.getClient()).getDatabase(database)
					.listCollections(BasicDBObject.class).into(new ArrayList<>());

			for (DBObject obj : collections) {
				ConnectionSource source = new ConnectionSource();
				Object name = obj.get("name");
				// A missing field, or one of another type, is skipped, leaving that member of the
				// source as constructed.
				if (name instanceof String) {
					source.name = (String) name;
				}

				Object type = obj.get("type");
				if (type instanceof String) {
					String typeText = ((String) type).trim().toLowerCase();
					if (typeText.equals("collection")) {
						source.kind = NodeKind.COLLECTION;
					} else if (typeText.equals("view")) {
						source.kind = NodeKind.VIEW;
					} else {
						source.kind = NodeKind.OTHER;
					}
				}

				Object options = obj.get("options");
				if (options instanceof BSONObject) {
					source.document = DocumentConverter.parseDocument((BSONObject) options, "options");
				}

				sources.add(source);
			}
			if (onSourcesLoadFunc != null) {
				onSourcesLoadFunc.apply(sources);
			}
		}, throwable -> {
			if (onFailureConsumer != null) {
				onFailureConsumer.accept(new Exception("Failed to read collection names for database " + database, (Throwable) throwable));
			}
		});
	}

	/**
	 * Collects the name of each index of database.collection on a background task, skipping
	 * entries without a name, and passes the list to the callback. Failures are wrapped in an
	 * Exception naming the namespace.
	 */
	@Override
	public void loadIndexNames(Connection3 connection, String database, String collection,
			Function onSourcesLoadFunc,
			Consumer onFailureConsumer) {
		BackgroundTasks.run(() -> {
			List<String> sources = new ArrayList<>();

			List<DBObject> indexes = ((MongoClient) connection.getClient()).getDB(database)
					.getCollection(collection)
					.getIndexInfo();

			for (DBObject index : indexes) {
				if (index.containsField("name")) {
					sources.add((String) index.get("name"));
				}
			}

			if (onSourcesLoadFunc != null) {
				onSourcesLoadFunc.apply(sources);
			}
		}, throwable -> {
			if (onFailureConsumer != null) {
				onFailureConsumer.accept(new Exception("Failed to read index names for " + database + "." + collection, (Throwable) throwable));
			}
		});
	}

	/**
	 * Runs dbStats with scale 1 so that sizes come back in bytes, which formatSizes then renders
	 * for display. The raw failure goes straight to onFailureConsumer without wrapping.
	 */
	@Override
	public void runDbStats(Connection3 connection, String database, Function onSourcesLoadFunc, Consumer onFailureConsumer) {
		BackgroundTasks.run(() -> {
			DB db = ((MongoClient) connection.getClient()).getDB(database);
			DBObject object = new BasicDBObject("dbStats", 1).append("scale", 1);
			CommandResult result = db.command(object);
			Document2 document = null;
			if (null != result) {
				document = DocumentConverter.parseDocument(result, "");
			}

			if (onSourcesLoadFunc != null) {
				onSourcesLoadFunc.apply(formatSizes(document));
			}
		}, (throwable) -> {
			if (null != onFailureConsumer) {
				onFailureConsumer.accept(throwable);
			}
		});
	}

	/**
	 * Attaches a display supplier to each known size field, so the field shows as formatted bytes
	 * while its stored value stays numeric. Fields not present in the result are skipped.
	 */
	private Document2 formatSizes(Document2 document) {
		final String[] SIZE_NAMES = new String[] { "avgObjSize", "dataSize", "storageSize", "indexSize", "fileSize",
				"extentFreeList.totalSize" };
		for (String name : SIZE_NAMES) {
			// Assumes a non-null document; runDbStats passes null when the command returned no
			// result.
			DocumentField field = document.findField(name);
			if (field != null) {
				field.setValueSupplier(ValueSupplier.class, () -> TextUtils.formatBytes((Number) field.getValue()));
			}
		}
		DocumentField nsSize = document.findField("nsSizeMB");
		if (nsSize != null) {
			// nsSizeMB is converted to bytes by multiplying by 1,000,000 in long arithmetic; for
			// example, 16 becomes 16,000,000 before formatting.
			nsSize.setValueSupplier(ValueSupplier.class,
					() -> TextUtils.formatBytes(1000 * 1000 * ((Number) nsSize.getValue()).longValue()));
		}
		return document;
	}

	/**
	 * Runs collStats with scale 1.0 on a background task and passes the parsed result, or null
	 * when the command returned none, to onCompletedFunc.
	 */
	@Override
	public void runCollStats(Connection3 connection, String database, String collection, Function onCompletedFunc, Consumer onFailureConsumer) {
		BackgroundTasks.run(() -> {
			DB db = ((MongoClient) connection.getClient()).getDB(database);
			db.getCollection(collection);
			DBObject object = new BasicDBObject();
			object.put("collStats", collection);
			object.put("scale", 1.0);
			CommandResult result = db.command(object);
			Document2 document = null;
			if (null != result) {
				document = DocumentConverter.parseDocument(result, "");
			}

			if (null != onCompletedFunc) {
				onCompletedFunc.apply(document);
			}
		}, throwable -> {
			if (null != onFailureConsumer) {
				onFailureConsumer.accept(throwable);
			}
		});
	}

	/**
	 * Builds one result document per collection in the database, skipping views, with fields
	 * copied from the collection's stats when present. Size fields keep their numeric value but
	 * display as formatted bytes. Every document goes into one QueryResult that is handed to
	 * saveFunction only after all collections are read, and exceptionConsumer is passed straight
	 * to BackgroundTasks.
	 */
	@Override
	public void loadCollectionStats(Connection3 connection, String database,
			Function saveFunction,
			Consumer exceptionConsumer) {

		BackgroundTasks.run(() -> {
			DocumentConverter dc = new DocumentConverter();
			DB db = ((MongoClient) connection.getClient()).getDB(database);

			int counter = 1;

			QueryDetails details = new QueryDetails(database, "All Collections");
			QueryResult queryResult = new QueryDetailsWrapper(details);

			for (DBObject collection : ((MongoClient) connection.getClient()).getDatabase(database).listCollections(BasicDBObject.class)) {
				String name = (String) collection.get("name");

				// Skip views
				if ("view".equals(collection.get("type"))) {
					continue;
				}

				Document2 doc = new Document2("(" + counter + ") {" + name + "}", "Collection");
				doc.addField(new DocumentField("Collection", FieldType.STRING, name));

				// The document is added to the result before it has its stats fields; the fields
				// are then appended to that same object.
				queryResult.add(doc);

				// getStats runs a separate command for each collection, so the work grows with the
				// number of collections.
				CommandResult stats = db.getCollection(name).getStats();
				if (null != stats) {
					if (stats.containsField("count")) {
						Object size = stats.get("count");
						doc.addField(new DocumentField("Count", dc.typeOf(size), size));
					}

					if (stats.containsField("size")) {
						Object size = stats.get("size");
						DocumentField field = new DocumentField("Size", dc.typeOf(size), size);
						field.setValueSupplier(ValueSupplier.class, () -> TextUtils.formatBytes((Number) size));
						doc.addField(field);
					}

					if (stats.containsField("storageSize")) {
						Object size = stats.get("storageSize");
						DocumentField field = new DocumentField("Storage Size", dc.typeOf(size), size);
						field.setValueSupplier(ValueSupplier.class, () -> TextUtils.formatBytes((Number) size));
						doc.addField(field);
					}

					if (stats.containsField("avgObjSize")) {
						Object size = stats.get("avgObjSize");
						DocumentField field = new DocumentField("Avg Object Size", dc.typeOf(size), size);
						field.setValueSupplier(ValueSupplier.class, () -> TextUtils.formatBytes((Number) size));
						doc.addField(field);
					}

					if (stats.containsField("nindexes")) {
						Object count = stats.get("nindexes");
						doc.addField(new DocumentField("Indexes", dc.typeOf(count), count));
					}

					if (stats.containsField("totalIndexSize")) {
						Object size = stats.get("totalIndexSize");

						// Display index size using main size value formatting
						DocumentField field = new DocumentField("Index Size", dc.typeOf(size), size);
						field.setValueSupplier(ValueSupplier.class, () -> TextUtils.formatBytes((Number) size));
						doc.addField(field);
					}

					if (stats.containsField("paddingFactor")) {
						Object num = stats.get("paddingFactor");
						doc.addField(new DocumentField("Padding", dc.typeOf(num), num));
					}

					if (stats.containsField("systemFlags")) {
						Object num = stats.get("systemFlags");
						doc.addField(new DocumentField("System Flags", dc.typeOf(num), num));
					}

					if (stats.containsField("userFlags")) {
						Object num = stats.get("userFlags");
						doc.addField(new DocumentField("User Flags", dc.typeOf(num), num));
					}

				} // if any db stats exist
			} // foreach collection
			if (saveFunction != null) {
				saveFunction.apply(queryResult);
			}
		}, exceptionConsumer);
	}

	/**
	 * Returns false at once when opid is missing or is not an Integer. Otherwise it starts the
	 * kill in the background and returns true without waiting; failures go to onFailureConsumer. A
	 * null database is taken from the text before the first dot of the ns field, so "shop.orders"
	 * gives "shop".
	 */
	@Override
	public boolean killOperation(Connection3 connection, String database, Document2 doc, Consumer onFailureConsumer) {
		int opId;

		try {
			opId = (Integer) doc.getField("opid").getValue();
		} catch (Exception e) {
			return false;
		}

		DocumentField nsField = doc.getField("ns");
		if (database == null && nsField != null) {
			// 'database' is not explicitly given; get it from opid's 'ns' info
			String ns = nsField.toString(); // <db>.<collection>
			String parts[] = ns.split("\\.");
			database = parts[0];
		}

		String finalDatabase = database;
		BackgroundTasks.runAndReport(() -> {
			MongoClient mongoClient = (MongoClient) connection.getClient();
			DB db = mongoClient.getDB("admin");

			// killOp is always sent to admin. The operation's database is used only for the
			// fallback query and the log line.
			DBObject cmd = new BasicDBObject("killOp", 1).append("op", opId);
			CommandResult result = db.command(cmd);
			Logger.debug("{0}.killOp({1}) result={2}", finalDatabase, opId, result);

			// The command counts as unavailable when the reply has a "bad cmd" key, or an errmsg
			// or err text containing "no such command". Failing those, the numeric code decides
			// below, and codes 59 and 13390 count as unavailable.
			if (!result.ok()) {
				// Detect whether the killOp command itself is unavailable
				boolean killOpNotFound = result.containsKey("bad cmd")
						|| ((result.containsKey("errmsg") && result.get("errmsg").toString().contains("no such command"))
								|| (result.containsKey("err") && result.get("err").toString().contains("no such command")));

				if (!killOpNotFound) {
					// killOp cmd not found check code
					try {
						int errcode = result.getInt("code");
						killOpNotFound = errcode == 59 || errcode == 13390;
					} catch (NullPointerException npe) {
						killOpNotFound = true;
					} catch (IllegalArgumentException iae) {
						killOpNotFound = true;
					}
				}

				if (killOpNotFound) {
					Logger.debug("killOp command was NOT found, trying $cmd.sys.killOp\n{0}", result);

					// Fall back to a query on $cmd.sys.killop of the operation's database
					try {
						DB database2 = mongoClient.getDB(finalDatabase);
						if (null == database2) {
							throw new RuntimeException("Operation's database is unknown");
						}

						// The fallback queries $cmd.sys.killop with the op id. If it fails, a
						// single message shows both the killOp reply and the fallback error.
						DBCollection coll = database2.getCollection("$cmd.sys.killop");
						DBObject query = new BasicDBObject("op", opId);
						coll.findOne(query);

					} catch (Exception ex2) {
						String msg = String.format(
								"Tried two ways to kill opid %d. Both failed:\n\n1. %s\n\nAND\n\n2. %s", opId, result,
								ex2.getMessage());
						throw new RuntimeException(msg);
					}

				} else {
					// When killOp exists but failed, the driver's own exception from the reply is
					// thrown if there is one; otherwise a RuntimeException shows the whole reply.
					if (result.getException() != null) {
						throw result.getException();
					}
					throw new RuntimeException("db.killOp() command failed: " + result);
				}
			}
		}, onFailureConsumer);

		return true;
	}

	/**
	 * Runs buildinfo on admin and wraps the parsed reply as the only document of a QueryResult for
	 * the admin database. A null reply passes an empty result to onCompleted.
	 */
	@Override
	public void loadBuildInfo(Connection3 connection,
			Consumer onCompleted,
			Consumer exceptionConsumer) {
		BackgroundTasks.run(() -> {
			MongoClient mongoClient = (MongoClient) connection.getClient();
			DB db = mongoClient.getDB("admin");
			CommandResult result = db.command("buildinfo");
			QueryDetails details = new QueryDetails("admin", "");
			QueryResult queryResult = new QueryDetailsWrapper(details);
			if (result != null) {
				Document2 doc = DocumentConverter.parseDocument(result, "");
				queryResult.add(doc);
				doc.setName("(1) {server build info}");
			}

			if (null != onCompleted) {
				onCompleted.accept(queryResult);
			}
		}, (exception) -> {
			if (null != exceptionConsumer) {
				exceptionConsumer.accept(exception);
			}
		});
	}

	/**
	 * Same flow as loadBuildInfo, but with serverStatus on admin and a document named for server
	 * status.
	 */
	@Override
	public void loadStatus(Connection3 connection,
			Consumer onCompleted,
			Consumer exceptionConsumer) {
		BackgroundTasks.run(() -> {
			MongoClient mongoClient = (MongoClient) connection.getClient();
			DB db = mongoClient.getDB("admin");
			CommandResult result = db.command(new BasicDBObject("serverStatus", 1));
			QueryDetails details = new QueryDetails("admin", "");
			QueryResult queryResult = new QueryDetailsWrapper(details);
			if (result != null) {
				Document2 doc = DocumentConverter.parseDocument(result, "");
				queryResult.add(doc);
				doc.setName("(1) {server status}");
			}

			if (null != onCompleted) {
				onCompleted.accept(queryResult);
			}
		}, (exception) -> {
			if (null != exceptionConsumer) {
				exceptionConsumer.accept(exception);
			}
		});

	}

	/**
	 * Parses a mongodb URI into a new ConnectionInfo. The standard parts (credentials, hosts,
	 * replica set name, read preference, timeouts, SSL) come from the driver's MongoClientURI once
	 * the "3t" parameters are removed. Those parameters are collected separately and applied last,
	 * so they can override earlier values such as connection mode or name. An unparsable URI makes
	 * the driver's parser throw.
	 */
	@Override
	public ConnectionInfo findConnectionByName(String mongouri) {
		Integer uriVersion = 0;
		ConnectionInfo params = new ConnectionInfo();

		if (mongouri.startsWith("mongodb://")) {
			int index = mongouri.indexOf('@');
			if (index > -1) { // figure out if a password is missing
				String part = mongouri.substring("mongodb://".length(), index);
				// Get first part of the URL - this is username/password
				if (!part.contains(":")) { // only username, no password
					// Add ":" so Mongo driver can parse it
					mongouri = "mongodb://" + part + ":" + mongouri.substring(index);
				}
			}
		}

		// Get all 3t parameter values
		Map<String, List<String>> paramMap = parseQueryParams(mongouri);
		// Remove all 3t parameters to avoid Driver exception
		String mongo_uri_without_3t = stripExtensionParams(mongouri);
		// Parse URI using Mongo Driver
		MongoClientURI uri = new MongoClientURI(mongo_uri_without_3t);

		// Get username/password given in authentication portion of URI
		String username = uri.getUsername();
		// A non-blank user name implies NORMAL mode, which the mechanism check below can replace.
		// The URI's database becomes both the user database and a tag, so it shows in the database
		// list.
		if ((null != username) && !username.trim().isEmpty()) {
			params.setAuthMode(AuthenticationMode.NORMAL);
			params.setUserName(username);
			char[] password = uri.getPassword();
			if (null != password) {
				params.setPassword(password, true);
			}
			if (null != uri.getDatabase()) {
				params.setUserDB(uri.getDatabase());
				params.addTags(uri.getDatabase());
			}
		}

		// An explicit mechanism overrides NORMAL: PLAIN means LDAP, GSSAPI means Kerberos with the
		// given or default service name, and X.509 also turns SSL on. A non-empty credential
		// source then replaces the user database.
		MongoCredential credentials = uri.getCredentials();
		if (null != credentials) {
			if (MongoCredential.PLAIN_MECHANISM.equals(credentials.getMechanism())) {
				params.setAuthMode(AuthenticationMode.LDAP);
			} else if (MongoCredential.GSSAPI_MECHANISM.equals(credentials.getMechanism())) {
				params.setAuthMode(AuthenticationMode.KERBEROS);
				params.setKerberosServiceName(
						credentials.getMechanismProperty("service_name", ConnectionInfo.getDefaultServiceName()));
			} else if (MongoCredential.MONGODB_X509_MECHANISM.equals(credentials.getMechanism())) {
				params.setAuthMode(AuthenticationMode.X509);
				params.setUserName(username);
				params.setUseSSL(true);
			}
			String source = credentials.getSource();
			if (!Strings.isNullOrEmpty(source)) {
				params.setUserDB(source.trim());
			}
		}

		// Get all given server addresses
		List<String> addresses = uri.getHosts();
		// Each host string is parsed into a ServerDescription2. A replica set name, when present,
		// becomes the connection name unless 3t.connection.name overrides it below.
		params.setServerDescriptions(addresses.stream().map(ServerDescription2::parse).collect(Collectors.toList()));

		if (!TextUtils.nullToEmpty(uri.getOptions().getRequiredReplicaSetName()).isEmpty()) {
			params.setName(uri.getOptions().getRequiredReplicaSetName());
		}

		// Detect mode depending on servers number
		switch (addresses.size()) {
			case 0:
				Logger.warn("No servers found in URI");
				break;
			case 1:
				break;
			default:
				params.setConnectionMode(ConnectionMode.MULTI);
				break;
		}
		params.setReadPreference(toReadPreferenceMode(uri.getOptions().getReadPreference()));
		params.setThreadCount(uri.getOptions().getMaxConnectionIdleTime());
		params.setTimeoutValue(uri.getOptions().getServerSelectionTimeout());
		// An SSL socket factory in the parsed options turns SSL on.
		if (uri.getOptions().getSocketFactory() instanceof SSLSocketFactory) {
			params.setUseSSL(true);
		}

		// Set 3T related values
		if (paramMap.isEmpty()) {
			Logger.debug("Parsing URI with NO 3T extensions");
		} else {

			// An absent version counts as 1, and an unparsable one stays 0; either is below the
			// current version and only logs a warning.
			String uriVersionText = getParam(paramMap, URI_VERSION_KEY).trim();
			if (uriVersionText.isEmpty()) {
				uriVersion = 1;
			} else {
				try {
					uriVersion = Integer.parseInt(uriVersionText);
				} catch (NumberFormatException nfe) {
					Logger.warn("Invalid URI version string: {0}", uriVersionText);
				}
			}
			if (uriVersion < CURRENT_URI_VERSION) {
				Logger.warn("URI is from previous version");
			}

			// A bad number in a timeout parameter is logged and ignored, keeping the value already
			// in params.
			String socketTimeoutText = getParam(paramMap, SOCKET_TIMEOUT_KEY);
			if (!socketTimeoutText.isEmpty()) {
				try {
					params.setRetries(Integer.parseInt(socketTimeoutText));
				} catch (NumberFormatException nfe) {
					Logger.warn("Invalid socket timeout string: {0}", socketTimeoutText);
				}
			}

			String connectTimeoutText = getParam(paramMap, CONNECT_TIMEOUT_KEY);
			if (!connectTimeoutText.isEmpty()) {
				try {
					params.setConnectTimeout(Integer.parseInt(connectTimeoutText));
				} catch (NumberFormatException nfe) {
					Logger.warn("Invalid connect timeout string: {0}", connectTimeoutText);
				}
			}

			// An explicit connection mode wins. The legacy sharded=true flag is consulted only
			// when that parameter is missing.
			String connectModeText = getParam(paramMap, CONNECTION_MODE_KEY);
			if (!connectModeText.isEmpty()) {
				params.setConnectionMode(ConnectionMode.fromString(connectModeText));
			} else if (getParam(paramMap, LEGACY_SHARDED_KEY).toLowerCase().equals("true")) {
				params.setConnectionMode(ConnectionMode.MULTI);
			}

			// sshUsePKPassphrase defaults to true unless explicitly set to false
			if (getParam(paramMap, SSH_ENABLED_KEY).toLowerCase().equals("true")) {
				params.setSshEnabled(true);

				params.setSshAddress(getParam(paramMap, SSH_ADDRESS_KEY));
				params.setSshPort(getParam(paramMap, SSH_PORT_KEY));
				params.setSshAuthMode(AuthType.fromString(getParam(paramMap, SSH_AUTH_MODE_KEY).toLowerCase()));
				params.setSshUser(getParam(paramMap, SSH_USER_KEY));
				params.setSshPassword(getParam(paramMap, SSH_PASSWORD_KEY).toCharArray(), true);
				params.setSshPKPath(getParam(paramMap, SSH_PK_PATH_KEY));
				params.setSshPKPassphrase(getParam(paramMap, SSH_PK_PASSPHRASE_KEY).toCharArray(), true);

				if (getParam(paramMap, SSH_USE_PK_PASSPHRASE_KEY).toLowerCase().equals("false")) {
					params.setSshUsePKPassphrase(false);
				} else {
					params.setSshUsePKPassphrase(true);
				}
			} else {
				params.setSshEnabled(false);
			}

			getParam(paramMap, LEGACY_RS_CONNECT_TO_KEY);
			getParam(paramMap, LEGACY_RS_PREFERRED_MEMBER_KEY);

			// Realm and KDC are always copied, as empty strings when absent.
			params.setKerberosRealm(getParam(paramMap, REALM_KEY));
			params.setKerberosKDC(getParam(paramMap, KDC_KEY));

			// The current keys take precedence over the legacy x509 keys through getParam's key
			// order.
			params.setClientCertPath(getParam(paramMap, CLIENT_CERT_PATH_KEY, LEGACY_X509_CLIENT_CERT_PATH_KEY));
			params.setRootCACertPath(getParam(paramMap, ROOT_CA_PATH_KEY, LEGACY_X509_ROOT_CA_PATH_KEY));

			// Naming a certificate source turns SSL on, and so does a root CA path on its own,
			// which also implies FROM_FILE.
			String certPreference = getParam(paramMap, CERTIFICATE_PREFERENCE_KEY);
			if (!certPreference.isEmpty()) {
				params.setUseSSL(true);
				params.setCertPreference(CertificateSource.fromString(certPreference));
			} else if (!params.getRootCACertPath().isEmpty()) {
				params.setUseSSL(true);
				params.setCertPreference(CertificateSource.FROM_FILE);
			}

			params.setClientCertPassword(
					getParam(paramMap, CLIENT_CERT_PASSWORD_KEY, LEGACY_X509_CLIENT_CERT_PASSWORD_KEY).toCharArray(),
					true);
			// The flag ends up true when a client certificate password was given or the flag
			// parameter is "true".
			params.setUseClientCertPassword(params.getClientCertPasswordSecret().hasValue()
					|| getParam(paramMap, USE_CLIENT_CERT_PASSWORD_KEY, LEGACY_X509_USE_CLIENT_CERT_PASSWORD_KEY)
							.toLowerCase().equals("true"));

			String userSelectedDbs = getParam(paramMap, DATABASES_KEY);
			if (!userSelectedDbs.isEmpty()) {
				params.addTags(userSelectedDbs);
			}

			// The name is URL-decoded, matching the encoding exportConnection applies. If UTF-8
			// were unsupported, the raw text is used.
			String connectionName = getParam(paramMap, CONNECTION_NAME_KEY);
			if (!connectionName.isEmpty()) {
				try {
					params.setName(URLDecoder.decode(connectionName, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					Logger.warn(e);
					params.setName(connectionName);
				}
			}

			String defaultColorCode = getParam(paramMap, DEFAULT_COLOR_KEY);
			if (!defaultColorCode.isEmpty()) {
				params.getColorStore().setColor(defaultColorCode);
			}
		}
		return params;
	}

	/**
	 * Collects the values of all 3T extension parameters of the URI, keyed by
	 * their lower-cased names.
	 */
	private Map<String, List<String>> parseQueryParams(String s) {
		Map<String, List<String>> q = new HashMap<>();

		for (String kv : new UrlQuery(s).getParameters()) {
			// Parameters without "=" are ignored. The value is kept exactly as written after the
			// first "=", and repeated keys collect several values; for example, 3t.ssh=true and
			// 3T.SSH= give the key 3t.ssh with values [true, ""].
			int idx = kv.indexOf("=");
			if (idx >= 0) {
				String k = kv.substring(0, idx).toLowerCase();

				// Skip if NOT 3t. parameter
				if (!k.startsWith("3t")) {
					continue;
				}

				String v = kv.substring(idx + 1);

				List<String> arr = q.get(k);
				if (null == arr) {
					arr = new ArrayList<>(1);
				}
				arr.add(v);

				q.put(k, arr);
			}
		}

		return q;
	}

	/**
	 * Returns the first non-empty value, trying the keys in the given order and each key's values
	 * in URI order; keys are lower-cased to match parseQueryParams. Returns "" rather than null
	 * when nothing is found, which callers rely on when they call trim, toLowerCase or isEmpty on
	 * the result.
	 */
	private String getParam(Map<String, List<String>> m, String... keys) {
		for (String key : keys) {
			key = key.toLowerCase();
			if (m.containsKey(key)) {
				for (String value : m.get(key)) {
					if (value != null && !value.isEmpty()) {
						return value;
					}
				}
			}
		}

		return "";
	}

	private String stripExtensionParams(String mongouri) {

		// Remove the 3T extension parameters while keeping the rest of the URI as typed
		UrlQuery query = new UrlQuery(mongouri);

		Iterator<String> keys = query.getParameters().iterator();
		while (keys.hasNext()) {
			// The parameters come back with "&amp;" turned into "&"; it is put back to find the text as written.
			String key = keys.next().replace("&", "&amp;");
			// Each "3t" parameter's text is removed from the raw URI, together with a following
			// "&" whenever another parameter comes after it in the list. Pattern.quote makes
			// characters such as "." and "$" match literally.
			if (key.startsWith("3t")) {
				if (keys.hasNext()) {
					key += "&";
				}
				mongouri = mongouri.replaceAll(Pattern.quote(key), "");
			}
		}

		return mongouri;
	}

	/**
	 * Builds a mongodb URI: URL-encoded credentials when authentication is required, the host
	 * list, the auth database, standard options, and, when includeSsh is set, every "3t" parameter
	 * findConnectionByName reads back. Parameters go into a HashSet, so their output order does
	 * not follow the add calls and duplicates collapse. chosenServer, when given, becomes the
	 * replicaSet option.
	 */
	@Override
	public String exportConnection(ConnectionInfo params, boolean includePassword, boolean includeSsh,
			String chosenServer) {
		StringBuilder urlBuilder = new StringBuilder("mongodb://");

		// Need the username/password?
		if (params.isAuthenticationRequired()) {
			String user = params.getUserName();
			try {
				user = URLEncoder.encode(user, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				Logger.error(e);
			}
			// Add username to URI
			urlBuilder.append(user);

			// With includePassword false, only the user name is written before the "@".
			if (includePassword) {
				urlBuilder.append(":");

				// If URL encoding fails, the error is logged and the raw text is kept.
				String pwd = params.getPasswordSecret().getValue();
				try {
					pwd = URLEncoder.encode(pwd, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					Logger.error(e);
				}
				// Add password to URI
				urlBuilder.append(pwd);
			}

			urlBuilder.append("@");
		}

		// Build list of server names
		List<String> hosts = params.getServerDescriptions().stream().filter(sd -> sd != null)
				.map(sd -> sd.getHost() + ":" + sd.getPort()).collect(Collectors.toList());
		// Null server entries are skipped; each host is written as host:port and joined with
		// commas.
		urlBuilder.append(String.join(",", hosts));

		// Include the authentication database in the URI
		boolean hasDatabase = false;

		// The path holds the auth database. When none is written, a bare "/" is added before the
		// "?" further down.
		if (params.isAuthenticationRequired() && !params.getAuthDatabase().isEmpty()) {
			urlBuilder.append("/").append(params.getAuthDatabase());
			hasDatabase = true;
		}

		// Define query parameters
		Set<String> queryParams = new HashSet<>();
		if (chosenServer != null) {
			try {
				queryParams.add("replicaSet=" + URLEncoder.encode(chosenServer, "UTF-8"));
			} catch (UnsupportedEncodingException e) {
				Logger.warn(e);
			}
		}
		if (params.isUseSSL()) {
			queryParams.add("ssl=true");
		}
		// Add thread count and timeout value only if they differ from defaults
		if (params.getThreadCount() != ConnectionInfo.defaultThreadCount())
			queryParams.add("maxIdleTimeMS=" + params.getThreadCount());
		if (params.getTimeoutValue() != ConnectionInfo.defaultTimeout())
			queryParams.add("serverSelectionTimeoutMS=" + params.getTimeoutValue());
		// Read preference is always added, so queryParams is never empty and the "?" part is
		// always present.
		queryParams.add("readPreference=" + params.getReadPreference().toUriString());


		// Add Authentication Mode related parameters
		switch (params.getAuthMode()) {
			case KERBEROS:
				queryParams.add("authSource=$external");
				queryParams.add("authMechanism=" + MongoCredential.GSSAPI_MECHANISM);
				// The service name is written only for customized Kerberos settings; the realm and
				// KDC below follow the same rule.
				if (params.isCustomized()) {
					queryParams.add("gssapiServiceName=" + params.getKerberosServiceName());
				}
				break;
			case LDAP:
				queryParams.add("authSource=$external");
				queryParams.add("authMechanism=" + MongoCredential.PLAIN_MECHANISM);
				break;
			case X509:
				queryParams.add("authSource=$external");
				queryParams.add("authMechanism=" + MongoCredential.MONGODB_X509_MECHANISM);
			default:
		}

		// Extension parameters begin with the URI version, which findConnectionByName compares
		// against CURRENT_URI_VERSION.
		if (includeSsh) {
			// Define the URI version of the 3T extensions
			queryParams.add(URI_VERSION_KEY + "=" + CURRENT_URI_VERSION);

			// Add connection name
			String connectionName = TextUtils.nullToEmpty(params.getName());
			if (!connectionName.isEmpty()) {
				try {
					queryParams.add(CONNECTION_NAME_KEY + "=" + URLEncoder.encode(connectionName, "UTF-8"));
				} catch (UnsupportedEncodingException e) {
					Logger.warn(e);
				}
			}

			// Color code
			String defaultColorCode = params.getColorStore().getColorString();
			if (!defaultColorCode.isEmpty()) {
				queryParams.add(DEFAULT_COLOR_KEY + "=" + defaultColorCode);
			}

			// Both timeouts are always written, even at their defaults, unlike the standard
			// options above.
			queryParams.add(SOCKET_TIMEOUT_KEY + "=" + params.getRetries());
			queryParams.add(CONNECT_TIMEOUT_KEY + "=" + params.getConnectTimeout());

			// Add connection mode
			if (params.getConnectionMode().equals(ConnectionMode.MULTI)) {
				// Both the legacy flag and the connection mode are written. findConnectionByName
				// reads the connection mode first and uses the legacy flag only when that is
				// absent.
				queryParams.add(LEGACY_SHARDED_KEY + "=" + "true");
			}
			queryParams.add(CONNECTION_MODE_KEY + "=" + params.getConnectionMode().toString());

			// Add SSH related parameters (if tunnel is in use)
			if (params.isUseSSH()) {
				queryParams.add(SSH_ENABLED_KEY + "=" + "true");
				queryParams.add(SSH_ADDRESS_KEY + "=" + params.getSshAddress());
				queryParams.add(SSH_PORT_KEY + "=" + params.getSshPort());
				queryParams.add(SSH_AUTH_MODE_KEY + "=" + params.getSshAuthMode().toString());
				// The SSH password is written only together with a user name and only when
				// includePassword is set. Unlike the account password it is not URL-encoded.
				if (!params.getSshUserName().isEmpty()) {
					queryParams.add(SSH_USER_KEY + "=" + params.getSshUserName());
					if (includePassword && params.getSshPassword().hasValue()) {

						String sshPassword = params.getSshPassword().getValue();

						// "&" is written as "&amp;", so the value cannot split the query;
						// UrlQuery turns it back into "&" when the URI is read.
						sshPassword = sshPassword.replaceAll("&", "&amp;"); // escape &

						queryParams.add(SSH_PASSWORD_KEY + "=" + sshPassword);
					}
				}
				if (!params.getSshPrivateKeyPath().isEmpty()) {
					queryParams.add(SSH_PK_PATH_KEY + "=" + params.getSshPrivateKeyPath());
					if (includePassword && params.getSshPKPassphrase().hasValue()) {

						String sshpkPassphrase = params.getSshPKPassphrase().getValue();

						sshpkPassphrase = sshpkPassphrase.replaceAll("&", "&amp;"); // escape &

						queryParams.add(SSH_PK_PASSPHRASE_KEY + "=" + sshpkPassphrase);
					}
					// The passphrase flag is written only when false, because findConnectionByName
					// treats a missing flag as true.
					if (!params.isUseSshPrivateKeyPassword()) {
						queryParams.add(SSH_USE_PK_PASSPHRASE_KEY + "=" + params.isUseSshPrivateKeyPassword());
					}
				}
			}

			// Add user defined db names (if used)
			if (params.getTags().length > 0) {

				// All tags are written as the single string from getTagsString, and
				// findConnectionByName passes that string back to addTags whole.
				String databases = params.getTagsString();

				databases = databases.replaceAll("&", "&amp;"); // Handle "&" char escape

				queryParams.add(DATABASES_KEY + "=" + databases);
			}

			// Add Kerberos related values
			if (params.getAuthMode().equals(AuthenticationMode.KERBEROS)) {
				if (params.isCustomized()) {
					if (!Strings.isNullOrEmpty(params.getKerberosRealm())) {
						queryParams.add(REALM_KEY + "=" + params.getKerberosRealm());
					}
					if (!Strings.isNullOrEmpty(params.getKerberosKDC())) {
						queryParams.add(KDC_KEY + "=" + params.getKerberosKDC());
					}
				}
			}

			// Add certificate parameters
			if (params.isUseSSL() || params.getAuthMode().equals(AuthenticationMode.X509)) {

				// Certificate settings are written when SSL is on or X.509 is used. The preference
				// is always included in that case, so reading the URI back turns SSL on.
				queryParams.add(CERTIFICATE_PREFERENCE_KEY + "=" + params.getCertPreference().toString());

				if (!Strings.isNullOrEmpty(params.getRootCACertPath())) {
					queryParams.add(ROOT_CA_PATH_KEY + "=" + params.getRootCACertPath());
				}
				if (!Strings.isNullOrEmpty(params.getClientCertPath())) {
					queryParams.add(CLIENT_CERT_PATH_KEY + "=" + params.getClientCertPath());
				}
				if (!params.isUseClientCertPassword()) {
					queryParams.add(USE_CLIENT_CERT_PASSWORD_KEY + "=" + params.isUseClientCertPassword());
				}

				if (includePassword && params.getClientCertPasswordSecret().hasValue()) {

					String clientCertPassword = params.getClientCertPasswordSecret().getValue();
					clientCertPassword = clientCertPassword.replaceAll("&", "&amp;"); // Handle "&" character

					queryParams.add(CLIENT_CERT_PASSWORD_KEY + "=" + clientCertPassword);
				}
			}
		}

		// Add parameters to address, if at least one exist
		if (queryParams.size() > 0) {
			if (!hasDatabase) {

				urlBuilder.append("/");
			}
			urlBuilder.append("?").append(String.join("&", queryParams));
		}

		return urlBuilder.toString();
	}

	/**
	 * Produces text listing each connection's URI under a "// name" line, separated by blank
	 * lines, after a header of comment lines with the export time. listConnectionsFrom reads this
	 * layout back. No replica set name is passed to exportConnection.
	 */
	@Override
	public String exportConnections(Collection connections, boolean includePassword, boolean includeSsh) {
		String header = MessageFormat.format("// Connections Exported from Studio 3T -- " +
				WebLink.STUDIO_3T_OVERVIEW + "\n" +
				"// Exported on {0,date} {0,time}\n\n", new Date());

		return header + (((Collection<?>) connections).stream()
				.map((c) -> ("// " + ((ConnectionInfo) c).getName() + "\n") +
						this.exportConnection((ConnectionInfo) c, includePassword, includeSsh, null) + "\n\n")
				.reduce("", String::concat)).trim();
	}

	/**
	 * The argument is treated as the exported text itself, not opened as a file. Lines starting
	 * with "//" are dropped, and the rest is split on blank lines, with each block parsed as one
	 * URI. A block that fails to parse gives a null entry, so the list keeps one position per
	 * block.
	 */
	@Override
	public List listConnectionsFrom(String filename) {
		List<ConnectionInfo> conns;

		String fileText = String.join("\n",
				Arrays.asList(filename.split("\\n")).stream().filter((x) -> !x.startsWith("//"))
						.collect(Collectors.toList()));

		// now split on the \n\n lines to get really broad segmentation
		String[] blocks = fileText.split("\\s*\\n\\s*\\n\\s*");

		conns = Arrays.asList(blocks).stream().map(block -> {
			try {
				return findConnectionByName(block.trim());
			} catch (Exception e) {
				Logger.debug(e, "Failed to parse a connection URI");
				return null;
			}
		}).collect(Collectors.toList());

		return conns;
	}

	/**
	 * A mongos router answers isMaster with msg "isdbgrid". Any driver error is logged and treated
	 * as not sharded.
	 */
	private boolean isShardedConnection(Connection3 connection) {
		MongoClient mongoClient = (MongoClient) connection.getClient();

		// Test if we are connected to a shard
		try {
			DBObject result = mongoClient.getDB("admin").command(new BasicDBObject("isMaster", 1));
			return "isdbgrid".equals(TextUtils.nullToEmpty(result.get("msg")));
		} catch (MongoException me) {
			Logger.debug(me);
			Logger.warn("FAILED: assuming a NON-SHARDED connection");
			return false; // unknown
		}
	}

	/**
	 * Returns a Pair of the member list and the cluster type, built from the description last
	 * recorded by the cluster listener; with no status or no recorded description it returns an
	 * empty list and UNKNOWN. Each member gets its primary flag, the set name (empty if unknown),
	 * any server exception, and a label such as "Online [PRIMARY]" for a connected primary or
	 * "Connecting... [UNKNOWN/OTHER]".
	 */
	private Pair describeReplicaSet(ReplicaSetStatus status, ConnectionInfo params) {
		if (status == null) {
			return new Pair(Collections.emptyList(), ClusterType.UNKNOWN);
		}

		// This driver keeps the description private, so the one the cluster listener recorded is used.
		ClusterDescription clusterDescription = clusterDescriptions.get(params);

		if (clusterDescription == null) {
			return new Pair(Collections.emptyList(), ClusterType.UNKNOWN);
		}

		ClusterType clusterType = clusterDescription.getType();
		String replicaSetName = status.getName();

		List<ServerDescription2> servers = new ArrayList<>();

		for (ServerDescription serverDescription : clusterDescription.getServerDescriptions()) {
			ServerAddress serverAddress = serverDescription.getAddress();

			ReplicaSetMemberDescription member = ReplicaSetMemberDescription
					.toReplicaSetMember(new ServerDescription2(serverAddress.getHost(), serverAddress.getPort()));

			member.getMember().primary = serverDescription.isPrimary();
			member.getMember().replicaSetName = Strings.nullToEmpty(replicaSetName);
			member.getMember().label = String.format("%s [%s]",
					describeConnectionState(serverDescription.getState()),
					describeServerType(serverDescription.getType()).toUpperCase());

			member.getMember().error = serverDescription.getException();

			servers.add(member);
		}

		return new Pair(servers, clusterType);
	}

	/**
	 * Detects the cluster type and the servers of the connection and updates the
	 * connection and its {@link ConnectionInfo} accordingly.
	 */
	@Override
	public void detectTopology(Connection3 connection) throws ConnectionException {
		try {
			if ((connection == null) || (connection.getClient() == null)
					|| !(connection.getClient() instanceof MongoClient)) {
				throw new Exception("Invalid connection / not found / is null");
			}

			if (!connection.isConnected()) {
				throw new Exception("Connection is closed");
			}

			ConnectionInfo connectionInfo = connection.getConnectionInfo();

			final MongoClient mongoClient = (MongoClient) connection.getClient();

			try {
				DB db = mongoClient.getDB("admin");

				// replSetGetStatus only sets the initial update-paused flag from its ok field. A
				// failure is only logged, and detection continues.
				CommandResult cmd = db.command("replSetGetStatus");
				Logger.info("replSetGetStatus:\n{0}", cmd);
				connection.setUpdatePaused(cmd.ok());
			} catch (Exception e) {
				Logger.warn(e, "Failed to execute db.runCommand({replSetGetStatus: 1})");
			}

			List<ServerDescription2> availableServers = null;
			ClusterType clusterType = null;

			// A non-null replica set status from the driver selects the replica set path. Update
			// pausing is then forced on, whatever the command above returned.
			ReplicaSetStatus replicaSetStatus = mongoClient.getReplicaSetStatus();
			if (replicaSetStatus != null) {
				connection.setUpdatePaused(true);

				Logger.debug("Replica set detected");
				Pair data = describeReplicaSet(replicaSetStatus, connectionInfo);
				availableServers = (List<ServerDescription2>) data.getFirst();
				clusterType = (ClusterType) data.getSecond();

				// The provider calls describeReplicaSet again on every use, so it returns members
				// from the newest recorded cluster description rather than this snapshot.
				connection.setServerListProvider(
						() -> (List<ServerDescription2>) describeReplicaSet(replicaSetStatus, connectionInfo).getFirst());

			} else {
				Logger.debug("Direct connection OR mongos server(s)");

				// Without a replica set, the hosts the driver knows are listed, wrapped as sharded
				// descriptions when isMaster identified a router. Any count above one is classed
				// as SHARDED even without a router: three plain hosts give SHARDED and MULTI mode,
				// while one plain host gives STANDALONE and DIRECT.
				boolean sharded = isShardedConnection(connection);

				availableServers = mongoClient.getServerAddressList().stream()
						.map(sa -> new ServerDescription2(sa.getHost(), sa.getPort()))
						.map(sd -> sharded ? ShardedServerDescription.toShardedServerDescription(sd) : sd)
						.collect(Collectors.toList());
				// We are not replicaset, so update server list
				clusterType = availableServers.size() <= 1 && !sharded ? ClusterType.STANDALONE : ClusterType.SHARDED;
			}

			if (null != availableServers) {
				connection.setServerDescriptions(availableServers);
			}
			// The connection and its ConnectionInfo receive the same detected list, replacing the
			// servers that were given in the URI.
			connectionInfo.setServerDescriptions(availableServers);

			// REPLICA_SET and SHARDED set MULTI mode; every other type, including UNKNOWN from
			// describeReplicaSet, sets DIRECT.
			switch (clusterType) {
				case REPLICA_SET:
					Logger.debug("ReplicaSet found: {0}", connection.getServerDescriptions());
					connectionInfo.setConnectionMode(ConnectionMode.MULTI);
					break;

				case SHARDED:
					Logger.debug("Sharded server detected: {0}", connection.getServerDescriptions());
					connectionInfo.setConnectionMode(ConnectionMode.MULTI);
					break;

				default:
					Logger.debug("Direct/Other server detected ({0}): {1}", clusterType,
							connection.getServerDescriptions());
					connectionInfo.setConnectionMode(ConnectionMode.DIRECT);
			}
		} catch (Exception e) {
			Logger.error(e, "FAILED TO UPDATE");
			throw new ConnectionException("Failed to update server status\n\n" + describeError(e, connection.getConnectionInfo()), e);
		}
	}

	/**
	 * Display names used in the member labels; types not listed read "Unknown/Other".
	 */
	private String describeServerType(ServerType serverType) {
		switch (serverType) {
			case STANDALONE:
				return "Standalone";

			case REPLICA_SET_PRIMARY:
				return "Primary";

			case REPLICA_SET_SECONDARY:
				return "Secondary";

			case REPLICA_SET_ARBITER:
				return "Arbiter";

			case REPLICA_SET_GHOST:
				return "Ghost";

			case SHARD_ROUTER:
				return "Shard Router";

			default:
				return "Unknown/Other";
		}
	}

	/**
	 * Only CONNECTED reads "Online"; every other state is shown as "Connecting...".
	 */
	private String describeConnectionState(ServerConnectionState state) {
		switch (state) {
			case CONNECTED:
				return "Online";

			default:
				return "Connecting...";
		}
	}
}
