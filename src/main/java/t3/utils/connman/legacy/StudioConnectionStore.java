package t3.utils.connman.legacy;

import com.google.common.collect.Lists;

import java.io.BufferedReader;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.FilenameReader;
import app.utils.StudioApp;
import app.utils.connman.ConnectionInfo;

/**
 * Manages the studio3t connections, supporting all file formats and initializing to most recent format.
 */
public class StudioConnectionStore extends ConnectionStore {

    /**
     * Default constructor without an owning shell.
     */
    public StudioConnectionStore() {
        this(null);
    }

    /**
     * Constructor to be used by UI-managed tools, so errors will be reported to user.
     *
     * @param shell Shell to show error dialogs.
     */
    public StudioConnectionStore(Shell shell) {
        // The prefix and suffix must match the names built in legacyFileCodecs, so the current
        // file resolves to studio3t.connections.v19.list.
        super(shell, "studio3t.connections.v", ".list");
        // Loading here migrates any legacy file to the current format before the recent list is
        // read.
        loadConnections();
        // The returned list is discarded; this call only logs or surfaces read problems early.
        loadRecent();
    }

    /*
     * Formats we support upgrading from.
     */
    @Override
    protected Map legacyFileCodecs() {

        // dynamic entry upgrades for future format changes
        final List<Path> filePaths = Lists.newArrayList(
                StudioApp.getRoamingAppFile("studio3t.connections.v13.list"),
                StudioApp.getRoamingAppFile("connections.v12.list"),
                StudioApp.getRoamingAppFile("connections.v11.list"),
                StudioApp.getRoamingAppFile("connections.v10.list"),
                StudioApp.getRoamingAppFile("connections.v9.list"),
                StudioApp.getRoamingAppFile("connections.v8.list"),
                StudioApp.getRoamingAppFile("connections.v7.list"),
                StudioApp.getRoamingAppFile("connections.v6.list"),
                Paths.get(System.getProperty("user.home"), ".3T", "connections.v5.list"),
                Paths.get(System.getProperty("user.home"), ".3T", "connections.v4.list"),
                Paths.get(System.getProperty("user.home"), ".3T", "connections.v3.list"),
                Paths.get(System.getProperty("user.home"), ".3T", "connections.v2.list"),
                Paths.get(System.getProperty("user.home"), ".3T", "connections.list"));
        // With CURRENT_VERSION at 19 this loop adds nothing; raising CURRENT_VERSION above 19
        // still adds nothing, so newer legacy versions must be listed by hand.
        for (int i = CURRENT_VERSION; i < 19; i++) {
            // Each entry goes to the front, so for several versions the highest is probed first.
            filePaths.add(0, StudioApp.getRoamingAppFile("studio3t.connections.v" + i + ".list"));
        }

        // map to codecs
        final Map fileCodecs = new LinkedHashMap();
        // Insertion order is the search order in loadConnections, newest file first, so the first
        // existing file wins.
        for (Path filePath : filePaths) {
            fileCodecs.put(filePath, new ZipXmlConnectionCodec());
        }
        return fileCodecs;
    }

    /*
     * ZIP+XML connection codec matching current format.
     */
    @Override
    public ConnectionCodec createCodec() {
        return new ZipXmlConnectionCodec();
    }

    @Override
    protected String upgradeMessage() {
        return
                "The format of the connection settings shared with other tools from your 3T suite has changed. " +
                        "You may still use this application in the current version but you won't be able to " +
                        "see any changes made with tools you already upgraded.";
    }

    /**
     * Returns list of connections most recently selected by user.
     *
     * @return Ordered list of most recently used connections in GUI.
     */
    public List loadRecent() {
        final List result = new ArrayList();
        // Only ids that still match a stored connection are returned; stale ids are dropped.
        final List<ConnectionInfo> allConnections = loadConnections();
        final Path recentPath = StudioApp.getRoamingAppFile("recent.connections");
        // A missing file means no recent connections, not an error.
        if (!Files.exists(recentPath)) return new ArrayList();

        try (final BufferedReader reader = new BufferedReader(new FilenameReader(recentPath.toFile()))) {
            String line;
            while ((line = reader.readLine()) != null) {
                try {
                    // A line that is not a UUID, such as a blank line, is logged and skipped
                    // without ending the read.
                    final UUID connectionId = UUID.fromString(line);
                    final ConnectionInfo c = allConnections.stream()
                            .filter(connection -> connection.getId().equals(connectionId))
                            .findFirst()
                            .orElse(null);
                    // Duplicate ids in the file produce duplicate entries in the result.
                    if (null != c) result.add(c);
                } catch (IllegalArgumentException e) {
                    Logger.error("Illegal UUID in recent connections: " + line);
                }
            }
        } catch (Exception e) {
            // Any other read failure keeps the entries parsed so far.
            Logger.error("Could not read recent connections:\n" + e.getMessage());
        }
        return result;
    }

    /**
     * Writes list of connections most recently selected by user.
     *
     * @param recent Most recent connections to store.
     */
    public void saveRecent(List recent) {
        final Path recentPath = StudioApp.getRoamingAppFile("recent.connections");
        // The file is truncated and rewritten, one id per line in list order, matching what
        // loadRecent parses.
        try (final PrintWriter writer = new PrintWriter(recentPath.toFile())) {
            // Every element must be a ConnectionInfo; anything else throws a ClassCastException,
            // which is logged like a write failure.
            for (ConnectionInfo recentConn : (List<ConnectionInfo>) recent) writer.println(recentConn.getId());
        } catch (Exception e) {
            Logger.error("Could not store recent connections:\n" + e.getMessage());
        }
    }
}
