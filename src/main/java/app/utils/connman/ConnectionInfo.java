/*
 * Holds the settings for one MongoDB connection on top of Connection2: the server list,
 * authentication mode with its Kerberos and certificate details, SSL choices, read preference,
 * tags and timeouts. The single host and port accessors read and rebuild only the first server
 * description. openConnection hands the object itself to MongoConnector, and getServerVersion uses
 * that connection once and then caches the result. getCertificateFilePath writes the certificate
 * bytes to a temporary file on first use and reuses it afterwards. Copies go through copyFrom, and
 * XML reading goes through XStreamFactory with the converter and alias from registerConverters.
 */
package app.utils.connman;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import app.utils.ProtectedString;
import app.utils.XStreamFactory;
import t3.utils.ssl.CertificateSource;
import t3.utils.certs.CertificateUtils;
import t3.utils.connman.mongo.MongoConnector;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.connman.servers.ServerDescription2;

/**
 * Connection data object that can create connectors, e.g. {@link MongoConnector}
 */
public class ConnectionInfo extends Connection2 {

    public static int defaultThreadCount() {
        return 0;
    }

    public static int defaultTimeout() {
        return 30000;
    }

    /**
     * Serves as the authentication database only in NORMAL mode; getAuthDatabase ignores it for
     * the other modes.
     */
    String userDB = "admin";
    boolean useSSL;
    int threadCount = defaultThreadCount();
    ConnectionMode connectionMode = ConnectionMode.DEFAULT;
    ReadPreferenceMode readPreference = ReadPreferenceMode.DEFAULT;
    /**
     * Kept as given by setTags or addTags; getTags sorts and removes duplicates on every read, so
     * the order and repeats held here never reach callers.
     */
    String[] tags = new String[0];
    AuthenticationMode authMode = AuthenticationMode.getDefault();
    /**
     * Starts at "mongodb", the value isCustomized compares against.
     */
    String kerberosServiceName = getDefaultServiceName();
    String kerberosRealm = "";
    String kerberosKDC = "";
    String rootCACertPath = "";
    String clientCertPath = "";
    ProtectedString password = new ProtectedString();
    boolean useClientCertPassword = true;
    boolean sslInvalidHostNameAllowed = false;

    /**
     * Path of a temporary file holding {@code certBytes}; created on demand
     * by {@link #getCertificateFilePath()}.
     */
    private String certificateFilePath = null;
    /**
     * Shared by reference with copies made by copyFrom; getCertificateFilePath writes these bytes
     * to disk and refuses to run when they are null or empty.
     */
    private byte[] certBytes = null;
    CertificateSource certPreference = CertificateSource.DEFAULT;
    int timeout = defaultTimeout();
    int retries = 0;
    int connectTimeout = 10_000;
    /**
     * Filled on the first getServerVersion call, either with the real version or the fallback, and
     * never reset afterwards.
     */
    private Version serverVersion = null;

    /**
     * A default instance referring host\port to localhost\27017
     */
    public ConnectionInfo() {
        super();
        // A new instance points at a single description for localhost on port 27017, so the
        // single-server accessors have an entry to read.
        setServerDescription(new ServerDescription2("localhost", 27017));
    }

    public ConnectionInfo(UUID id, String userName, String server, String port, String userDB, String userPwd, byte[] certBytes, boolean persistPwd) {
        super(id, userName, userPwd, certBytes, persistPwd);
        // The port text is parsed strictly, so a non-numeric value throws NumberFormatException
        // here, unlike setPort(String), which falls back to 27017.
        setServerDescription(new ServerDescription2(server, Integer.parseInt(port)));
        this.userDB = userDB;
    }

    public ConnectionInfo(ConnectionInfo source) {
        super(source);
        copyFrom(source);
    }

    /**
     * Copies each listed field by reference, so arrays and the password object end up shared with
     * the source. certificateFilePath and serverVersion are not copied, so the copy writes its own
     * temporary file and asks the server again when first needed.
     */
    void copyFrom(ConnectionInfo source) {
        super.copyFrom(source);
        userDB = source.userDB;
        useSSL = source.useSSL;
        threadCount = source.threadCount;
        connectionMode = source.connectionMode;
        readPreference = source.readPreference;
        tags = source.tags;
        authMode = source.authMode;
        kerberosRealm = source.kerberosRealm;
        kerberosKDC = source.kerberosKDC;
        kerberosServiceName = source.kerberosServiceName;
        clientCertPath = source.clientCertPath;
        password = source.password;
        useClientCertPassword = source.useClientCertPassword;
        rootCACertPath = source.rootCACertPath;
        certBytes = source.certBytes;
        // Goes through the setter so that a null preference on the source becomes
        // CertificateSource.DEFAULT.
        setCertPreference(source.getCertPreference());
        sslInvalidHostNameAllowed = source.sslInvalidHostNameAllowed;
        timeout = source.timeout;
        retries = source.retries;
        connectTimeout = source.connectTimeout;
        sslMode = source.sslMode;
    }

    /**
     * Synchronized so concurrent callers don't each open a connection to fill the cache; after the
     * first call the cached value is returned without contacting the server.
     */
    public synchronized Version getServerVersion() {
        if (serverVersion != null) {
            return serverVersion;
        }
        try {
            // The cast needs openConnection to return a Connection3; a different type, a failed
            // connect or a failed version query all land in the catch below.
            try (Connection3 connection = (Connection3) openConnection()) {
                serverVersion = new Version(connection.getServerVersionParts());
            }
        } catch (Exception e) {
            // The fallback is cached like a real answer, so later calls report 2.6.0 without
            // trying the server again.
            serverVersion = new Version(new int[]{2, 6, 0});
            Logger.error(e, "Unable to determine the server version of this connection info. Assuming " + serverVersion + "!");
        }
        return serverVersion;
    }

    public String getServer() {
        if (getServerDescriptions().size() > 1) {
            Logger.debug("Multiple servers exist while getting single value");
        }
        // Needs at least one server description; with several, only the first one's host is
        // returned and the rest are ignored apart from the debug message.
        return ((ServerDescription2) getServerDescriptions().get(0)).getHost();
    }

    public int getPort() {
        if (getServerDescriptions().size() > 1) {
            Logger.debug("Multiple servers exist while getting single value");
        }
        return ((ServerDescription2) getServerDescriptions().get(0)).getPort();
    }

    public String getAuthDatabase() {
        switch (getAuthMode()) {
            case NONE:
                return "";
            case NORMAL:
                return getUserDB();
            case KERBEROS:
                return "$external";
            case LDAP:
                return "$external";
            case X509:
                return "$external";
            default:
                return "";
        }

    }

    public String getUserDB() {
        return this.userDB;
    }

    public void setServer(String server) {
        if (getServerDescriptions().size() > 1) {
            Logger.warn("Multiple servers exist while setting single value");
        }
        // Builds a new description from the new host and the first description's port; any other
        // ports or hosts are not carried over.
        setServerDescription(new ServerDescription2(server, ((ServerDescription2) getServerDescriptions().get(0)).getPort()));
    }

    public void setPort(int port) {
        if (getServerDescriptions().size() > 1) {
            Logger.warn("Multiple servers exist while setting single value");
        }
        setServerDescription(new ServerDescription2(((ServerDescription2) getServerDescriptions().get(0)).getHost(), port));
    }

    /**
     * Parse the port string value to an integer; if invalid, a default value
     * of 27017 will be set.
     */
    @Deprecated
    public void setPort(String port) {
        // Trimming first lets " 27018 " parse as 27018, while text such as "abc" fails parsing and
        // sets the port to 27017 after a warning.
        port = port.trim();
        int value = 27017;
        try {
            value = Integer.parseInt(port);
        } catch (NumberFormatException ex) {
            Logger.warn("Invalid port string: {0}", port);
        }
        setPort(value);
    }

    public void setUserDB(String userDB) {
        this.userDB = userDB;
    }

    public boolean isUseSSL() {
        return this.useSSL;
    }

    public void setUseSSL(boolean useSSL) {
        this.useSSL = useSSL;
    }

    @Override
    public boolean isAuthenticationRequired() {
        // Every mode except NONE counts as needing authentication, X509 included.
        return !getAuthMode().equals(AuthenticationMode.NONE);
    }

    @Override
    public CloseableConnection openConnection() throws ConnectionException {
        return new MongoConnector().connect(this, null, null);
    }

    public boolean isExternalAuth() {
        // Only KERBEROS and LDAP return true here, even though getAuthDatabase also gives
        // "$external" for X509.
        switch (getAuthMode()) {
            case KERBEROS:
                return true;
            case LDAP:
                return true;
            default:
                return false;
        }
    }

    public List getReplicaSetMembers() {
        // Keeps only the descriptions that are ReplicaSetMemberDescription instances, in list
        // order; a plain ServerDescription2 entry is dropped, and the result is empty when none
        // qualify.
        return (List) getServerDescriptions().stream()
                .filter(server -> server instanceof ReplicaSetMemberDescription)
                .map(server -> ((ReplicaSetMemberDescription) server))
                .collect(Collectors.toList());
    }

    public int getThreadCount() {
        return this.threadCount;
    }

    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public ConnectionMode getConnectionMode() {
        return this.connectionMode;
    }

    public void setConnectionMode(ConnectionMode connectionMode) {
        this.connectionMode = connectionMode;
    }

    public ReadPreferenceMode getReadPreference() {
        return this.readPreference;
    }

    public void setReadPreference(ReadPreferenceMode readPreference) {
        this.readPreference = readPreference;
    }

    public AuthenticationMode getAuthMode() {
        return authMode;
    }

    public void setAuthMode(AuthenticationMode authMode) {
        this.authMode = authMode;
    }

    public String getKerberosServiceName() {
        return kerberosServiceName;
    }

    public boolean isCustomized() {
        // With the defaults (service name "mongodb", empty realm) this is false; an empty service
        // name, any realm, or a name such as "mongo2" makes it true.
        return Strings.isNullOrEmpty(kerberosServiceName)
                || !Strings.isNullOrEmpty(kerberosRealm)
                || !getDefaultServiceName().equals(kerberosServiceName);
    }

    public static String getDefaultServiceName() {
        return "mongodb";
    }

    public void setKerberosServiceName(String kerberosServiceName) {
        this.kerberosServiceName = kerberosServiceName;
    }

    public String getKerberosRealm() {
        return kerberosRealm;
    }

    public void setKerberosRealm(String kerberosRealm) {
        this.kerberosRealm = kerberosRealm;
    }

    public String getKerberosKDC() {
        return kerberosKDC;
    }

    public void setKerberosKDC(String kdc) {
        this.kerberosKDC = kdc;
    }

    public String getClientCertPath() {
        return clientCertPath;
    }

    public void setClientCertPath(String clientCertPath) {
        this.clientCertPath = clientCertPath;
    }

    public String getRootCACertPath() {
        return rootCACertPath;
    }

    public void setRootCACertPath(String rootCACertPath) {
        this.rootCACertPath = rootCACertPath;
    }

    public boolean isUseClientCertPassword() {
        return useClientCertPassword;
    }

    public void setUseClientCertPassword(boolean useClientCertPassword) {
        this.useClientCertPassword = useClientCertPassword;
    }

    public static ConnectionInfo fromXml(String xml) throws XStreamException {
        Object obj = XStreamFactory.fromXML(xml);
        if (obj instanceof ConnectionInfo) {
            return (ConnectionInfo) obj;
        }
        // Raised when the XML parses to some other root type, so callers only ever receive a
        // ConnectionInfo.
        throw new XStreamException("Unexpected data type " + obj.getClass());
    }

    /**
     * Sets the new client certificate password. Additionally determines whether
     * or not the certificate password is saved.
     *
     * @param clientCertPassword the certificate password
     * @param persistPwd {@code true} if password should be saved, {@code false}
     * if password should be discarded
     */
    public void setClientCertPassword(char[] clientCertPassword, boolean persistPwd) {
        // Wraps the characters in a ProtectedString carrying the same persist flag and then hands
        // it to the overload below, which also updates the inherited persist setting.
        setClientCertPassword(new ProtectedString(clientCertPassword, persistPwd), persistPwd);
    }

    /**
     * The persist flag is set before the password is replaced; the ProtectedString is stored by
     * reference, not copied.
     */
    public void setClientCertPassword(ProtectedString pwd, boolean persistPwd) {
        setPersistPwd(persistPwd);
        this.password = pwd;
    }

    public boolean isClientCertPasswordStored() {
        return password.isStored();
    }

    public ProtectedString getClientCertPasswordSecret() {
        return password;
    }

    public String[] getTags() {
        // Each call builds a new sorted array without repeats, for example stored {"b","a","b"}
        // gives ["a","b"]; the stored array itself is left unchanged.
        return new TreeSet<>(Lists.newArrayList(tags)).toArray(new String[0]);
    }

    public void addTags(String newTags) {
        // Joins the current tags with the new text and splits again, so with tags ["a"] the call
        // addTags("b, a,") reads "a,b, a," and leaves tags {"a","b"}.
        tags = splitTags(getTagsString() + "," + newTags);
    }

    public String getTagsString() {
        return joinTags(getTags());
    }

    public static String joinTags(String[] tags) {
        return String.join(",", tags);
    }

    public static String[] splitTags(String string) {
        // Text that is empty or only whitespace gives an empty array without splitting.
        if (string.trim().isEmpty()) {
            return new String[0];
        }
        // split remove duplicates, trim, remove empty
        Set values = Arrays.stream(string.split(",")).map(String::trim).filter(e -> !e.isEmpty()).collect(Collectors.toSet());
        // Collectors.toSet makes no promise about order, so the returned array can come out in any
        // order; getTags sorts on read.
        return (String[]) values.toArray(new String[values.size()]);
    }

    @Override
    public String toString() {
        String ret = getName() + " (";
        // A user part is shown only when the mode carries a user name: NORMAL, KERBEROS and LDAP
        // show it as stored, X509 passes it through CertificateUtils.toDisplayName, and NONE shows
        // none. For example, name "Prod" with NORMAL user "user1" gives "Prod (user1@" followed by
        // the short host string and ")".
        switch (authMode) {
            case NORMAL:
            case KERBEROS:
            case LDAP:
                ret += super.getUserName() + "@";
                break;
            case X509:
                ret += CertificateUtils.toDisplayName(super.getUserName()) + "@";
                break;
            default:
                break;
        }
        return ret + toShortString() + ")";
    }

    public String toDebugString() {
        // The password-type fields are written as the fixed text "(not disclosed)" instead of
        // their values.
        return "ConnectionInfo{"
                + "\n  id=" + super.getId()
                + ",\n  name='" + super.getName() + '\''
                + ",\n  connectionMode=" + this.connectionMode
                + ",\n  servers=" + getServerDescriptions()
                + ",\n  userDB='" + this.userDB + '\''
                + ",\n  userName='" + super.getUserName() + '\''
                + ",\n  userPwd=(not disclosed)"
                + ",\n  persistPwd=" + isPersistPwd()
                + ",\n  useSSH=" + isUseSSH()
                + ",\n  sshAddress='" + getSshAddress() + '\''
                + ",\n  sshPort='" + getSshPort() + '\''
                + ",\n  sshUserName='" + getSshUserName() + '\''
                + ",\n  sshPassword=(not disclosed)"
                + ",\n  sshAuthMode=" + getSshAuthMode()
                + ",\n  useSSL=" + this.useSSL
                + ",\n  certPreference=" + this.certPreference
                + ",\n  sshPrivateKeyPath='" + getSshPrivateKeyPath() + '\''
                + ",\n  sshPrivateKeyPassword=(not disclosed)"
                + ",\n  useSshPrivateKeyPassword=" + isUseSshPrivateKeyPassword()
                + ",\n  authenticationMode=" + this.authMode.toString()
                + ",\n  kerberosKDC =" + this.kerberosKDC
                + ",\n  kerberosRealm=" + this.kerberosRealm
                + ",\n  kerberosServiceName=" + this.kerberosServiceName
                + ",\n  clientCertPath=" + this.clientCertPath
                + ",\n  useClientCertPassword=" + this.useClientCertPassword
                + ",\n  clientCertPassword=(not disclosed)"
                + ",\n  rootCACertPath=" + this.rootCACertPath
                + "\n}";
    }

    /**
     * A short string describing the hosts of this connection; same as
     * {@code toHostString(true)}.
     */
    @Deprecated
    public String toShortString() {
        return toHostString(true);
    }

    @Override
    public String getDescription() {
        StringBuilder sb = new StringBuilder();

        if (isUseSSL()) {
            sb.append("[SSL] ");
        }

        if (this.isUseSSH()) {
            sb.append("[SSH] ");
        }

        // Only NORMAL ends with a trailing space; with SSL on, NORMAL user "user1" and the default
        // user database this builds "[SSL] user1 @ admin ", while NONE adds nothing after the
        // prefixes.
        switch (getAuthMode()) {
            case NORMAL:
                sb.append(getUserName() + " @ " + getAuthDatabase() + " ");
                break;
            case KERBEROS:
                sb.append("[Kerberos] " + getUserName());
                break;
            case LDAP:
                sb.append("[LDAP] " + getUserName());
                break;
            case X509:
                sb.append("[X.509] " + CertificateUtils.toDisplayName(getUserName()));
                break;
            default:
                break;
        }

        return sb.toString();
    }

    public String toLongString() {
        String ret = getName() + " (";
        switch (authMode) {
            case NORMAL:
            case KERBEROS:
            case LDAP:
                ret += super.getUserName() + "@";
                break;
            case X509:
                ret += CertificateUtils.toDisplayName(super.getUserName()) + "@";
                break;
            default:
                break;
        }
        // Same layout as toString, but the host part comes from toHostString(false) rather than
        // the short form.
        return ret + toHostString(false) + ")";
    }

    public CertificateSource getCertPreference() {
        return certPreference;
    }

    public void setCertPreference(CertificateSource certPreference) {
        // A null argument becomes CertificateSource.DEFAULT, so certPreference never holds null
        // through this setter.
        if (certPreference == null) {
            certPreference = CertificateSource.DEFAULT;
        }
        this.certPreference = certPreference;
    }

    public int getTimeoutValue() {
        return timeout;
    }

    public void setTimeoutValue(int timeout) {
        this.timeout = timeout;
    }

    public int getRetries() {
        return retries;
    }

    public void setRetries(int retries) {
        this.retries = retries;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public static void registerConverters(XStream x) {
        x.registerConverter(new ConnectionSettingsConverter());
        x.aliasType("CI", ConnectionInfo.class);
    }

    public void setTags(String[] tags) {
        this.tags = tags;
    }

    public void setSslInvalidHostNameAllowed(boolean sslInvalidHostNameAllowed) {
        this.sslInvalidHostNameAllowed = sslInvalidHostNameAllowed;
    }

    /**
     * Attempts to get the certificate file path and will create a temporary
     * certificate file if required.
     */
    public String getCertificateFilePath() throws IOException {
        try {
            // The cached path is reused only while that file still exists, so a deleted temporary
            // file is written again on the next call.
            if (certificateFilePath == null || !Files.exists(Paths.get(certificateFilePath))) {
                // Both null and zero-length bytes are refused before any file is created.
                if (certBytes == null || certBytes.length == 0) {
                    throw new IOException("No certificate byte data specified");
                }

                // The file name starts with ".3t_" plus the connection id and ends in ".crt";
                // deleteOnExit removes it when the JVM exits normally.
                File certFile = File.createTempFile(".3t_" + getId(), ".crt");
                certFile.deleteOnExit();

                FileOutputStream fos = new FileOutputStream(certFile);
                fos.write(certBytes);
                fos.close();
                // The path is recorded only after the bytes are written, so a failed write leaves
                // the cache empty and the next call tries again.
                certificateFilePath = certFile.getAbsolutePath();
                Logger.debug("ConnectionInfo {0} will use certificate file {1}", getId(), certificateFilePath);
            }
        } catch (IllegalArgumentException | SecurityException | FileNotFoundException ex) {
            // These runtime and lookup exceptions are rethrown as IOException, so callers deal
            // with a single checked type.
            throw new IOException("Failed to create certificate file", ex);
        }
        return certificateFilePath;
    }

    /**
     * The default is {@code ConnectionProvider.EMPTY}.
     */
    protected ConnectionProvider sslMode = ConnectionProvider.EMPTY;

    /**
     * @see ConnectionInfo#sslMode
     */
    public void setSslMode(ConnectionProvider mode) {
        this.sslMode = mode;
    }

    public ConnectionProvider getSslMode() {
        return this.sslMode;
    }

    public void setCertBytes(byte[] certBytes) {
        this.certBytes = certBytes;
    }

    @Override
    public Collection getItems() {
        Collection list = super.getItems();
        // Appends the auth database, the SSH user name and "address:port" to the collection from
        // Connection2; an SSH address "gw" with port 22 adds "gw:22".
        list.add(getAuthDatabase());
        list.add(getSshUserName());
        list.add(getSshAddress()+":"+getSshPort());
        return list;
    }

    public boolean isSslInvalidHostNameAllowed() {
        // Any SSH connection allows invalid host names whatever the stored flag says; the flag
        // matters only when SSH is off.
        return isUseSSH() || sslInvalidHostNameAllowed;
    }

}
