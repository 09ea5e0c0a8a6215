package app.utils.connman;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pmw.tinylog.Logger;

import t3.utils.connman.legacy.ZipXmlConnectionCodec;

/**
 * Finds connection settings stored by other MongoDB tools on this computer.
 */
public final class ConnectionManager {

    /**
     * Only static methods; not meant to be instantiated.
     */
    private ConnectionManager() {
    }

    /** The connections of every known tool, each marked with the tool it came from. */
    public static List<ConnectionInfo> findExternalConnections() {
        List<ConnectionInfo> found = new ArrayList<>();
        // The order of the sources here is the order of the result.
        for (ConnectionProvider source : Arrays.asList(RoboMongoConnectionProvider.getInstance(),
                MongoVueImportSource.getInstance(), MongoBoosterConnections.getInstance())) {
            for (ConnectionInfo connection : source.getConnections()) {
                // Marks each connection with the source it came from.
                connection.setSslMode(source);
                found.add(connection);
            }
        }
        return found;
    }

    /**
     * The connections that older installations kept in ~/.3T, from the newest file that can be
     * read, or an empty list.
     */
    public static List<ConnectionInfo> loadLegacyConnections() {
        // Newest format first: the first file that decodes wins, and an unreadable one falls
        // through to the next older name.
        for (String name : new String[] {"connections.v5.list", "connections.v4.list", "connections.v3.list",
                "connections.v2.list", "connections.list"}) {
            Path file = Paths.get(System.getProperty("user.home"), ".3T", name);
            if (Files.isRegularFile(file)) {
                try {
                    return new ArrayList<ConnectionInfo>(new ZipXmlConnectionCodec().decode(Files.readAllBytes(file)));
                } catch (IOException | RuntimeException e) {
                    Logger.error(e, "Unable to read legacy connections from " + file);
                }
            }
        }
        return new ArrayList<>();
    }
}
