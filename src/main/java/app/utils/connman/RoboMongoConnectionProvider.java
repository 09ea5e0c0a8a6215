/*
 * Reads connections out of a RoboMongo configuration and turns each stored credential into its own
 * ConnectionInfo. getConnections picks one of two layouts by whether the top-level configuration
 * has an "anonymousID" key: the nested parser reads SSH settings from an "ssh" sub-map, the flat
 * parser from "ssh"-prefixed keys at the entry's own level. Both parsers copy the same server, SSH
 * and SSL values into every ConnectionInfo built from one entry. A shared instance loads the
 * default configuration once; the package-private constructor reads a named file instead.
 */
package app.utils.connman;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.pmw.tinylog.Logger;

import t3.utils.config.RoboMongoConfig;
import t3.utils.ssh.AuthType;

public class RoboMongoConnectionProvider implements ConnectionProvider {
    @Override
    public String getSourceName() {
        return "RoboMongo";
    }

    @Override
    public List<ConnectionInfo> getConnections() {
        // With no configuration object there is nothing to import, so an empty list is returned
        // rather than null.
        if (configFile == null || configFile.getConfiguration() == null)
            return Collections.emptyList();

        // Determine configuration format
        boolean nested = configFile.getConfiguration().containsKey("anonymousID");

        List<Map> connectionsFromConfig = (List<Map>)configFile.getConfiguration().get("connections");
        // Likewise, a configuration without a "connections" key returns an empty list.
        if (connectionsFromConfig == null)
            return Collections.emptyList();

        // Each entry becomes a list with one ConnectionInfo per credential, and the lists are
        // flattened in order. For example, entries with two and one credentials give three
        // connections, the first two sharing server and SSH settings.
        return connectionsFromConfig.stream()
            .map(connection -> nested ? parseNestedConnections(connection) : parseFlatConnections(connection))
            .filter(Objects::nonNull)
            .flatMap(Collection::stream)
            .collect(Collectors.toList());
    }

    /**
     * Builds one connection per element of "credentials"; the SSH values come from the nested
     * "ssh" map, and whether SSH is on is read from its "enabled" flag.
     */
    protected List<ConnectionInfo> parseNestedConnections(Map connection) {
        // Nested arrangement: connection with multiple credentials as separate map entries

        List<ConnectionInfo> result = new ArrayList<>();

        // Stays null until the cast below succeeds; a missing "credentials" key reads as an empty
        // list, so the entry yields no connection.
        List<Map> credentials = null;

        // Server
        String customName = ConnectionImporter.getString(connection, "connectionName").trim();
        // Host and port are trimmed, so surrounding spaces in the configuration do not reach the
        // connection.
        String serverName = ConnectionImporter.getString(connection, "serverHost").trim();
        String serverPort = ConnectionImporter.getString(connection, "serverPort").trim();
        ConnectionImporter.getString(connection, "defaultDatabase").trim();
        // Passed to setUseSSL for every credential of this entry.
        Boolean useSsl = ConnectionImporter.getBoolean(connection, "sslEnabled");
        ConnectionImporter.getString(connection, "sslPemKeyFile");

        // SSH
        boolean sshEnabled = ConnectionImporter.getBoolean(connection, "ssh", "enabled");
        // SSH values are read once before the loop and reused for each credential.
        String sshHost = ConnectionImporter.getString(connection, "ssh", "host");
        String sshPort = ConnectionImporter.getString(connection, "ssh", "port");
        String sshUserName = ConnectionImporter.getString(connection, "ssh", "userName");
        String sshUserPassword = ConnectionImporter.getString(connection, "ssh", "userPassword");
        ConnectionImporter.getString(connection, "ssh", "publicKey");
        String sshPrivateKeyFile = ConnectionImporter.getString(connection, "ssh", "privateKey");
        String sshPrivateKeyPassword = ConnectionImporter.getString(connection, "ssh", "passphrase");
        ConnectionImporter.getInteger(connection, "ssh", "AuthMethod");

        try {
            // A value that is not a list, or an element that is not a map, throws
            // ClassCastException, which is caught below, and the method returns whatever was added
            // before it.
            credentials = (List<Map>)Objects.requireNonNullElse(connection.get("credentials"), Collections.emptyList());
            for(Map credential : credentials) {
                ConnectionInfo connectionInfo = new ConnectionInfo();

                // A null element still produces a connection with server, SSH and SSL settings,
                // but with no user, password, auth mode or user database.
                if (credential != null) {
                    connectionInfo.setUserName(ConnectionImporter.getString(credential, "userName"));
                    connectionInfo.setPassword(ConnectionImporter.getString(credential, "userPassword").toCharArray(), true);

                    // Authentication mode
                    boolean hasCredentials = ConnectionImporter.getBoolean(credential, "enabled") || (!connectionInfo.getUserName().isEmpty() && connectionInfo.getPasswordSecret().hasValue());
                    // NORMAL when the credential's "enabled" flag is true, or when both a user
                    // name and a password value are present; for example, user "admin" with
                    // enabled false and no password value gives NONE.
                    connectionInfo.setAuthMode(hasCredentials ? AuthenticationMode.NORMAL : AuthenticationMode.NONE);

                    // Additional user database
                    connectionInfo.setUserDB(ConnectionImporter.getString(credential, "databaseName"));
                }

                // Server
                connectionInfo.setName(customName);
                connectionInfo.setServer(serverName);
                connectionInfo.setPort(serverPort);

                // SSH
                connectionInfo.setSshEnabled(sshEnabled);
                connectionInfo.setSshUser(sshUserName);
                // The SSH password is set only when non-empty, so an empty string leaves the
                // ConnectionInfo's default in place.
                if (!sshUserPassword.isEmpty())
                    connectionInfo.setSshPassword(sshUserPassword.toCharArray(), true);

                // A non-empty passphrase is stored and switches passphrase use on; an empty one
                // switches it off.
                if (!sshPrivateKeyPassword.isEmpty()) {
                    connectionInfo.setSshPKPassphrase(sshPrivateKeyPassword.toCharArray(), true);
                    connectionInfo.setSshUsePKPassphrase(true);
                } else
                    connectionInfo.setSshUsePKPassphrase(false);

                // With no key file the auth type is PASSWORD and the empty path is stored; with a
                // key file the type is PRIVATE_KEY and the path is copied.
                if (sshPrivateKeyFile.isEmpty()) {
                    connectionInfo.setSshAuthMode(AuthType.PASSWORD);
                    connectionInfo.setSshPKPath(sshPrivateKeyFile);
                } else {
                    connectionInfo.setSshAuthMode(AuthType.PRIVATE_KEY);
                    connectionInfo.setSshPKPath(sshPrivateKeyFile);
                }

                // With no SSH host, the server host is used as the SSH address; for example,
                // serverHost "db1" and an empty SSH host give "db1".
                connectionInfo.setSshAddress(sshHost.isEmpty() ? serverName : sshHost);

                // An empty SSH port leaves the port untouched.
                if (!sshPort.isEmpty())
                    connectionInfo.setSshPort(sshPort);

                // SSL
                connectionInfo.setUseSSL(useSsl);

                // The connection is added only after all its fields are set.
                result.add(connectionInfo);
            }
        } catch(ClassCastException e) {
            // Skip a malformed connection entry
            Logger.warn(e);
        }

        // Holds the connections parsed before any ClassCastException, possibly none.
        return result;
    }

    /**
     * Same mapping as parseNestedConnections, but the SSH values are top-level keys prefixed with
     * "ssh" and there is no enabled flag.
     */
    protected List<ConnectionInfo> parseFlatConnections(Map connection) {
        // Flat arrangement: one connection entry per credential

        List<ConnectionInfo> result = new ArrayList<>();

        // Server
        String customName = ConnectionImporter.getString(connection, "connectionName").trim();
        String serverName = ConnectionImporter.getString(connection, "serverHost").trim();
        String serverPort = ConnectionImporter.getString(connection, "serverPort").trim();
        ConnectionImporter.getString(connection, "defaultDatabase").trim();
        Boolean useSsl = ConnectionImporter.getBoolean(connection, "sslEnabled");
        ConnectionImporter.getString(connection, "sslPemKeyFile");

        // Credentials
        List<Map> credentials = null;

        // SSH
        String sshHost = ConnectionImporter.getString(connection, "sshHost");
        String sshPort = ConnectionImporter.getString(connection, "sshPort");
        String sshUserName = ConnectionImporter.getString(connection, "sshUserName");
        String sshUserPassword = ConnectionImporter.getString(connection, "sshUserPassword");
        ConnectionImporter.getString(connection, "sshPublicKey");
        String sshPrivateKeyFile = ConnectionImporter.getString(connection, "sshPrivateKey");
        String sshPrivateKeyPassword = ConnectionImporter.getString(connection, "sshPassphrase");
        ConnectionImporter.getInteger(connection, "sshAuthMethod");

        try {
            // Same handling as the nested parser: a wrongly typed value or element ends the loop
            // through the catch below.
            credentials = (List<Map>)Objects.requireNonNullElse(connection.get("credentials"), Collections.emptyList());
            for(Map credential : credentials) {
                ConnectionInfo connectionInfo = new ConnectionInfo();

                if (credential != null) {
                    connectionInfo.setUserName(ConnectionImporter.getString(credential, "userName"));
                    connectionInfo.setPassword(ConnectionImporter.getString(credential, "userPassword").toCharArray(), true);

                    // Authentication mode
                    boolean hasCredentials = ConnectionImporter.getBoolean(credential, "enabled") || (!connectionInfo.getUserName().isEmpty() && connectionInfo.getPasswordSecret().hasValue());
                    connectionInfo.setAuthMode(hasCredentials ? AuthenticationMode.NORMAL : AuthenticationMode.NONE);

                    // Additional user database
                    connectionInfo.setUserDB(ConnectionImporter.getString(credential, "databaseName"));
                }

                // Server
                connectionInfo.setName(customName);
                connectionInfo.setServer(serverName);
                connectionInfo.setPort(serverPort);

                // SSH
                boolean hasSshConfig = !sshHost.isEmpty() || !sshUserName.isEmpty() || !sshUserPassword.isEmpty() || !sshPrivateKeyFile.isEmpty() || !sshPrivateKeyPassword.isEmpty();
                // SSH counts as enabled when any of host, user name, password, key file or
                // passphrase is non-empty; the port alone does not count, so an entry with only
                // sshPort "22" leaves SSH off.
                connectionInfo.setSshEnabled(hasSshConfig);
                connectionInfo.setSshUser(sshUserName);

                if (!sshUserPassword.isEmpty())
                    connectionInfo.setSshPassword(sshUserPassword.toCharArray(), true);

                if (!sshPrivateKeyPassword.isEmpty()) {
                    connectionInfo.setSshPKPassphrase(sshPrivateKeyPassword.toCharArray(), true);
                    connectionInfo.setSshUsePKPassphrase(true);
                } else
                    connectionInfo.setSshUsePKPassphrase(false);

                // As in the nested parser, an empty key file selects password authentication and a
                // non-empty one selects private-key authentication.
                if (sshPrivateKeyFile.isEmpty()) {
                    connectionInfo.setSshAuthMode(AuthType.PASSWORD);
                    connectionInfo.setSshPKPath(sshPrivateKeyFile);
                } else {
                    connectionInfo.setSshAuthMode(AuthType.PRIVATE_KEY);
                    connectionInfo.setSshPKPath(sshPrivateKeyFile);
                }

                // Falls back to the server host when no SSH host is given.
                connectionInfo.setSshAddress(sshHost.isEmpty() ? serverName : sshHost);
                if (!sshPort.isEmpty())
                    connectionInfo.setSshPort(sshPort);

                // SSL
                connectionInfo.setUseSSL(useSsl);

                result.add(connectionInfo);
            }
        } catch(ClassCastException e) {
            // Skip a malformed connection entry
            Logger.warn(e);
        }

        // Holds the connections built before any ClassCastException.
        return result;
    }

    // <editor-fold desc="Construction">

    /** The unique instance of this class */
    private static RoboMongoConnectionProvider INSTANCE = new RoboMongoConnectionProvider();

    /**
     * Get the unique instance of this class.
     *
     * @return The unique instance of this class.
     */
    public static RoboMongoConnectionProvider getInstance() {
        // The shared instance is created when the class initialises, so the default configuration
        // is loaded once per class load.
        return INSTANCE;
    }


    /**
     * Constructor.
     */
    private RoboMongoConnectionProvider() {
        // If this yields null, getConnections returns an empty list.
        configFile = RoboMongoConfig.loadDefault();
    }

    /**
     * Constructor. Load settings from a specific file.
     *
     * @param fileName The name of the configuration file to read.
     *
     * @throws IOException Thrown when reading the configuration fails.
     */
    RoboMongoConnectionProvider(final String fileName) throws IOException {
        // Reads the given file instead of the default one; read errors reach the caller as
        // IOException.
        configFile = new RoboMongoConfig(fileName);
    }

    // </editor-fold>

    // <editor-fold desc="Data members">

    /** The configuration file being read */
    private final RoboMongoConfig configFile;

    // </editor-fold>
}
