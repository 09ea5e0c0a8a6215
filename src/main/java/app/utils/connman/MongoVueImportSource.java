/*
 * Imports connections that another database tool saves in an XML connections.xml file under
 * Windows profile folders. The base class tries each path from defaultPaths and hands the file
 * text to parseConnections. parseConnections uses XStreamFactory to map the root element to
 * ArrayOfMConnection and turns each MConnection entry into a ConnectionInfo. registerConverters
 * declares the element aliases this mapping relies on. One eager instance is shared through
 * getInstance, and main feeds an embedded sample through the parser.
 */
package app.utils.connman;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;
import com.thoughtworks.xstream.annotations.XStreamAsAttribute;

import java.io.Serializable;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import app.utils.Marker;
import app.utils.Platform;
import app.utils.XStreamFactory;
import t3.utils.ssh.AuthType;
import org.pmw.tinylog.Logger;

public class MongoVueImportSource extends AbstractImportSource {
    /**
     * Created eagerly; the private constructor keeps this the only instance.
     */
    private static MongoVueImportSource instance = new MongoVueImportSource();

    public static void main(String[] args) {
        String connections = "<?xml version=\"1.0\"?>\n" +
                "<ArrayOfMConnection xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\">\n" +
                "  <MConnection Name=\"localhost\" Server=\"localhost\" Port=\"27017\" Username=\"\" Password=\"\" DBType=\"Mongo\" IsPooled=\"true\" MoReadPreference=\"Primary\" SshUseTunnel=\"false\" SshHost=\"\" SshUsername=\"\" SshPass=\"\" SshPort=\"22\" SshSecurity=\"PublicKey\" SshKeyFile=\"\" />\n" +
                "  <MConnection Name=\"172.19.4.82\" Server=\"172.19.4.82\" Port=\"27017\" Username=\"testuser\" Password=\"t\" DBType=\"Mongo\" IsPooled=\"true\" MoReadPreference=\"Primary\" SshUseTunnel=\"true\" SshHost=\"sshostaddres\" SshUsername=\"usernamessh\" SshPass=\"m\" SshPort=\"22\" SshSecurity=\"PublicKey\" SshKeyFile=\"X:\\AnalysisController.java\" />\n" +
                "  <MConnection Name=\"dbhost01.example\" Server=\"dbhost01.example\" Port=\"27017\" Username=\"\" Password=\"\" DBType=\"Mongo\" IsPooled=\"true\" MoReadPreference=\"Primary\" SshUseTunnel=\"false\" SshHost=\"\" SshUsername=\"\" SshPass=\"\" SshPort=\"22\" SshSecurity=\"PublicKey\" SshKeyFile=\"\" />\n" +
                "  <MConnection Name=\"rsT1\" Server=\"localhost\" Port=\"27017\" Username=\"\" Password=\"\" DBType=\"Mongo\" IsPooled=\"true\" MoReadPreference=\"PrimaryPreferred\" SshUseTunnel=\"false\" SshHost=\"\" SshUsername=\"\" SshPass=\"\" SshPort=\"22\" SshSecurity=\"PublicKey\" SshKeyFile=\"\" />\n" +
                "  <MConnection Name=\"rsss\" Server=\"localhost\" Port=\"27017\" Username=\"\" Password=\"\" DBType=\"Mongo\" IsPooled=\"true\" MoReadPreference=\"Primary\" SshUseTunnel=\"false\" SshHost=\"\" SshUsername=\"\" SshPass=\"\" SshPort=\"22\" SshSecurity=\"PublicKey\" SshKeyFile=\"\" />\n" +
                "</ArrayOfMConnection>% ";
        // Runs a real disk lookup first; its result is discarded, so only its log output shows
        // what was found.
        instance.getConnections();
        try {
            List<ConnectionInfo> list = instance.parseConnections(connections);
            System.out.println("Expecting 5 connections:\n");
            list.forEach(System.out::println);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static MongoVueImportSource getInstance() {
        return instance;
    }

    private MongoVueImportSource() {
    }

    @Override
    public List<ConnectionInfo> parseConnections(String fileContents) throws ImportException {
        ArrayOfMConnection connections;
        try {
            // A root that maps to another class raises ClassCastException, and malformed XML
            // raises XStreamException. Both become ImportException, so the base class logs the
            // file as invalid and tries the next path.
            connections = (ArrayOfMConnection) XStreamFactory.fromXML(fileContents);
            return connections.getConnections();
        } catch (XStreamException | ClassCastException e) {
            throw new ImportException(e);
        } catch (Throwable e) {
            Logger.error(e);
            throw new ImportException(e, "Unexpected exception");
        }
    }

    /**
     * Maps the XML element names onto the nested classes. The implicit collection lets MConnection
     * elements sit directly under the root and fill its connections list without a wrapping
     * element.
     */
    public static void registerConverters(XStream xstream) {
        xstream.alias("ArrayOfMConnection", ArrayOfMConnection.class);
        xstream.addImplicitCollection(ArrayOfMConnection.class, "connections");
        xstream.alias("MConnection", MConnection.class);
    }

    @Override
    public String getSourceName() {
        return "MongoVue";
    }

    @Override
    protected Iterable<Path> sourcePaths() {
        return defaultPaths();
    }

    protected List<Path> defaultPaths() {
        if (Platform.isWindows()) {
            return Arrays.asList(System.getenv("APPDATA"),
                    System.getenv("LOCALAPPDATA"),
                    System.getenv("TEMP"))
                    .stream()
                    .filter(dir -> (dir != null && !dir.isEmpty()))
                    .map(dir -> Paths.get(dir, "MongoVUE", "connections.xml"))
                    .collect(Collectors.toList());
        } else {
            // Other platforms get no candidate paths, so getConnections finds nothing.
            return Collections.emptyList();
        }
    }


    /**
     * Mirrors one connection element: each XML attribute maps to the String field of the same
     * name, and the values are only interpreted in toConnectionInfo.
     */
    static class MConnection implements Serializable, Marker {

        @XStreamAsAttribute
        public String Name = "";

        @XStreamAsAttribute
        public String Server = "";

        @XStreamAsAttribute
        public String Port = "";

        @XStreamAsAttribute
        public String Username = "";

        @XStreamAsAttribute
        public String Password = "";

        @XStreamAsAttribute
        public String DBType = "";

        @XStreamAsAttribute
        public String IsPooled = "";

        @XStreamAsAttribute
        public String MoReadPreference = "";

        @XStreamAsAttribute
        public String SshUseTunnel = "";

        @XStreamAsAttribute
        public String SshHost = "";

        @XStreamAsAttribute
        public String SshUsername = "";

        @XStreamAsAttribute
        public String SshPass = "";

        @XStreamAsAttribute
        public String SshPort = "";

        @XStreamAsAttribute
        public String SshSecurity = "";

        @XStreamAsAttribute
        public String SshKeyFile = "";

        private MConnection() {
        }

        /**
         * Copies the text fields across and derives the modes. Authentication becomes NORMAL only
         * when a user name is present, and SSH uses key or password authentication depending on
         * whether a key file is set.
         */
        public ConnectionInfo toConnectionInfo() {
            final ConnectionInfo cInfo = new ConnectionInfo();
            cInfo.setName(Name);
            cInfo.setServer(Server);
            cInfo.setPort(Port);
            cInfo.setUserName(Username);
            cInfo.setPassword(Password.toCharArray(), true);
            if (!Username.isEmpty()) {
                cInfo.setAuthMode(AuthenticationMode.NORMAL);
            }
            cInfo.setReadPreference(ReadPreferenceMode.fromString(MoReadPreference));

            // parseBoolean gives true only for "true" in any letter case, so an empty or other
            // value leaves the tunnel off.
            cInfo.setSshEnabled(Boolean.parseBoolean(SshUseTunnel));
            cInfo.setSshAddress(SshHost);
            cInfo.setSshPort(SshPort);
            cInfo.setSshUser(SshUsername);
            cInfo.setSshPassword(SshPass.toCharArray(), true);

            // a key file switches the tunnel to key authentication
            if (!SshKeyFile.isEmpty()) {
                cInfo.setSshAuthMode(AuthType.PRIVATE_KEY);
                cInfo.setSshPKPath(SshKeyFile);
            } else {
                // Without a key file the tunnel uses password authentication; the SshSecurity
                // attribute plays no part in this choice.
                cInfo.setSshAuthMode(AuthType.PASSWORD);
            }

            return cInfo;
        }

        @Override
        public String toString() {
            // Lists the raw attribute values in field order; the trailing newline puts each entry
            // on its own line when the list is printed.
            return Arrays.asList(new String[]{Name, Server, Port, Username, Password,
                    DBType, IsPooled, MoReadPreference,
                    SshUseTunnel, SshHost, SshUsername, SshPass, SshPort, SshSecurity, SshKeyFile}).toString() + "\n";
        }
    }

    /**
     * Root element; XStream fills connections from the MConnection children through the implicit
     * collection registered above.
     */
    static class ArrayOfMConnection implements Serializable, Marker {
        public List<MConnection> connections;

        private ArrayOfMConnection() {
        }

        List<ConnectionInfo> getConnections() {
            // A null list yields an immutable empty list, which the base class treats as a file
            // without connections.
            if (connections != null) {
                return connections.stream().map(MConnection::toConnectionInfo).collect(Collectors.toList());
            } else {
                return Collections.emptyList();
            }
        }

        @Override
        public String toString() {
            return connections.toString();
        }

    }


}
