/*
 * XStream converter for ConnectionInfo. marshal writes the superclass fields followed by one
 * CI-prefixed node per setting. readField lets the superclass try each node first and handles the
 * rest here. Current values go straight into the migrator's settings; values that only older
 * formats stored go into migrator fields that buildSettings combines later. createContext supplies
 * a fresh ConnectionMigrator for every read, which the cast in readField relies on, and several
 * legacy tag names are accepted as aliases of current ones.
 */
package app.utils.connman;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

import app.utils.ProtectedString;
import app.utils.TextUtils;
import t3.utils.connman.servers.ReplicaSetMemberDescription;
import t3.utils.ssl.CertificateSource;

public class ConnectionSettingsConverter extends ConnectionXmlConverter {

    protected ConnectionSettingsConverter() {
    }

    @Override
    public void marshal(Object source, HierarchicalStreamWriter writer, MarshallingContext context) {
        ConnectionInfo model = (ConnectionInfo) source;

        super.marshal(model, writer, context);

        // DB Name
        writer.startNode("CI6");
        writer.setValue(model.userDB);
        writer.endNode();

        // Use SSL/TLS
        writer.startNode("CIuseSSL");
        context.convertAnother(model.useSSL);
        writer.endNode();

        // Max. Connection Idle Time
        writer.startNode("CIadvancedMaxConnectionIdleTime");
        // The idle-time node carries threadCount, and readField reads it back into the same field,
        // so the pair round-trips.
        context.convertAnother(model.threadCount);
        writer.endNode();

        // Connection Type
        writer.startNode("CIconnectionMode");
        writer.setValue(model.connectionMode.toString());
        writer.endNode();

        // Visible DBs
        writer.startNode("CIvisibleDBs");
        context.convertAnother(model.tags);
        writer.endNode();

        // Authentication
        writer.startNode("CIauthenticationMode");
        writer.setValue(model.authMode.toString());
        writer.endNode();

        // Kerberos KDC/Realm
        writer.startNode("CIkerberosKDC");
        writer.setValue(model.kerberosKDC);
        writer.endNode();

        writer.startNode("CIkerberosRealm");
        writer.setValue(model.kerberosRealm);
        writer.endNode();

        writer.startNode("CIkerberosServiceName");
        writer.setValue(model.kerberosServiceName);
        writer.endNode();

        // X.509 Client Certificate Path
        writer.startNode("CIclientCertPath");
        writer.setValue(model.clientCertPath);
        writer.endNode();

        // Specify Client Certificate Password
        writer.startNode("CIuseClientCertPassword");
        context.convertAnother(model.useClientCertPassword);
        writer.endNode();

        // Client Certificate Password
        if (model.isClientCertPasswordStored()) {
            writer.startNode("CIclientCertPassword_v2");
            context.convertAnother(model.password);
            writer.endNode();
        }
        else {
            writer.startNode("CIclientCertPassword_v2");
            context.convertAnother(new ProtectedString());
            writer.endNode();
        }

        // CA Certificate Path
        writer.startNode("CIrootCACertPath");
        writer.setValue(model.rootCACertPath);
        writer.endNode();

        // Certificate Usage Preference
        writer.startNode("CIcertificateUsagePreference");
        writer.setValue(TextUtils.nameOf(model.certPreference));
        writer.endNode();

        // Read Preference
        writer.startNode("CIreadPreference");
        writer.setValue(model.readPreference.toString());
        writer.endNode();

        // Allow invalid host names in SSL certificates
        writer.startNode("CIsslAllowInvalidHostnames");
        context.convertAnother(model.sslInvalidHostNameAllowed);
        writer.endNode();

        // Server Selection Timeout
        writer.startNode("CIadvancedServerSelectionTimeout");
        context.convertAnother(model.timeout);
        writer.endNode();

        // Socket Timeout
        writer.startNode("CIadvancedSocketTimeout");
        // The socket-timeout node carries retries, matching the mapping in readField.
        context.convertAnother(model.retries);
        writer.endNode();

        // Connect Timeout
        writer.startNode("CIadvancedConnectTimeout");
        context.convertAnother(model.connectTimeout);
        writer.endNode();
    }

    @Override
    protected boolean readField(final String name, HierarchicalStreamReader reader, UnmarshallingContext context, Object holder) {
        // Names the superclass handles never reach the switch below.
        if(super.readField(name, reader, context, holder)){
            return true;
        }

        // The holder is the ConnectionMigrator from createContext; legacy-only values go on it,
        // current ones into its settings.
        ConnectionMigrator state = (ConnectionMigrator) holder;
        ConnectionInfo settings = state.settings();

        switch (name) {
            // DB Name
            case "CI6":
                settings.userDB = reader.getValue();
                break;

            // Read socket timeout
            case "CIadvancedSocketTimeout":
                settings.retries = (Integer) context.convertAnother(settings, Integer.class);
                break;

            // Read connect timeout
            case "CIadvancedConnectTimeout":
                settings.connectTimeout = (Integer) context.convertAnother(settings, Integer.class);
                break;

            // Read Server Selection Timeout
            case "CIadvancedServerSelectionTimeout":
                settings.timeout = (Integer) context.convertAnother(settings, Integer.class);
                break;

            // Read Max. Connection Idle Time
            case "CIadvancedMaxConnectionIdleTime":
                settings.threadCount = (Integer) context.convertAnother(settings, Integer.class);
                break;

            // Use SSL/TLS
            case "CIuseSSL":
                settings.useSSL = (Boolean) context.convertAnother(settings, Boolean.class);
                break;

            // Connection type
            case "CIconnectionMode":
                // Lowercased before comparing, so "ReplicaSet" also matches; any other value
                // leaves replicaSetMode null, and the lowercased text is also what
                // ConnectionMode.fromString receives.
                String mode = reader.getValue().toLowerCase();
                if ("replicaset".equals(mode)) {
                    state.replicaSetMode = true;
                } else if ("shard".equals(mode)) {
                    state.replicaSetMode = false;
                }
                settings.connectionMode = ConnectionMode.fromString(mode);
                break;

            case "CIshardPort":
                state.shardPort = (Integer) context.convertAnother(settings, Integer.class);
                break;

            case "CIshardServer":
                state.shardServer = reader.getValue();
                break;

            case "CIshardAdvancedReplicaReadPrefs":
                state.shardReadPrefs = ReadPreferenceMode.fromString(reader.getValue());
                break;

            // Visible DBs
            case "CIvisibleDBs":
                Object value = context.convertAnother(settings, String[].class);
                // The tags are replaced only when the converted value really is a String array.
                if (value instanceof String[]) {
                    settings.tags = (String[]) value;
                }
                // falls through to the authentication mode

            // Authentication
            case "CIauthenticationMode":
                settings.authMode = AuthenticationMode.fromString(reader.getValue());
                break;

            case "CIreplicaReadPrefs":
                state.replicaReadPrefs = ReadPreferenceMode.fromString(reader.getValue());
                break;

            case "CIreplicaSeeds":
                state.replicaSeeds = (String[]) context.convertAnother(settings, String[].class);
                break;

            case "CIreplicaMembers":
                state.replicaMembers = (ReplicaSetMemberDescription[]) context.convertAnother(settings, ReplicaSetMemberDescription[].class);
                break;

            case "CIreplicaUse":
                state.replicaUse = (Boolean) context.convertAnother(settings, Boolean.class);
                break;

            case "CI3":
                state.directHost = reader.getValue();
                break;

            case "CI4":
                state.directPort = reader.getValue();
                break;

            case "CI5":
                state.x509Auth = (Boolean) context.convertAnother(settings, Boolean.class);
                break;

            // Kerberos KDC
            case "CIkerberosKDC":
                settings.kerberosKDC = reader.getValue();
                break;

            // Kerberos Realm
            case "CIkerberosRealm":
                settings.kerberosRealm = reader.getValue();
                break;

            // Kerberos Service Name
            case "CIkerberosServiceName":
                settings.kerberosServiceName = reader.getValue();
                break;

            // Client Certificate Path
            case "CIx509ClientCertPath":
            // The older x509-prefixed names share these branches, so both spellings fill the same
            // field.
            case "CIclientCertPath":
                settings.clientCertPath = reader.getValue();
                break;

            // Read Certificate Password
            case "CIx509UseClientCertPassword":
            case "CIuseClientCertPassword":
                settings.useClientCertPassword = (Boolean) context.convertAnother(settings, Boolean.class);
                break;

            // Client Certificate Password
            case "CIx509ClientCertPassword":
            case "CIclientCertPassword":
                // Older password nodes hold raw bytes that are wrapped here; the _v2 node below is
                // converted straight to a ProtectedString.
                settings.password = new ProtectedString((byte[]) context.convertAnother(settings, byte[].class));
                break;

            case "CIclientCertPassword_v2":
                settings.password = (ProtectedString) context.convertAnother(settings, ProtectedString.class);
                break;

            // Certificate Usage Preference
            case "CIcertificateUsagePreference":
                settings.certPreference = CertificateSource.fromString(reader.getValue());
                break;

            // CA Certificate path
            case "CIx509ServerCACertPath":
            case "CIrootCACertPath":
                settings.rootCACertPath = reader.getValue();
                break;

            // Read Preference
            case "CIreadPreference":
                settings.readPreference = ReadPreferenceMode.fromString(reader.getValue());
                break;

            // Allow invalid host names in SSL Certificates
            case "CIsslAllowInvalidHostnames":
                settings.sslInvalidHostNameAllowed = (Boolean) context.convertAnother(settings, Boolean.class);
                break;

            // Ignored tags
            case "CI9":
            // Known but unused tags return true, so they are consumed rather than reported as
            // unhandled.
            case "CIacceptSelfSignedCerts":
            case "CIreplicaName":
                break;

            default:
                // False tells the caller that this converter did not recognise the node.
                return false;
        }

        return true;
    }

    /**
     * Factory behind createContext; a subclass can override it to supply its own migrator.
     */
    protected ConnectionMigrator newState() {
        return new ConnectionMigrator();
    }

    @Override
    public boolean canConvert(Class c) {
        // Exact class match, so subclasses of ConnectionInfo are not handled by this converter.
        return c.equals(ConnectionInfo.class);
    }

    @Override
    protected ConnectionHolder createContext() {
        return newState();
    }
}
