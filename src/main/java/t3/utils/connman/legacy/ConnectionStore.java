package t3.utils.connman.legacy;

import com.google.common.collect.ImmutableMap;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FileUtils;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.widgets.Shell;
import org.pmw.tinylog.Logger;

import app.utils.StudioApp;
import app.utils.connman.Connection2;
import t3.utils.gui.preferences.Dialogs;

/**
 * Manages connection files, supporting all file formats and initializing to most recent format.
 */
public abstract class ConnectionStore {

    /**
     * Most recent format version.
     */
    public static final int CURRENT_VERSION = 19;

    /*
     * Tool containing us. Nullable.
     */
    protected final Shell shell;

    /**
     * Shared across all store classes, so the dialog appears at most once per process even when
     * several stores find newer files.
     */
    private static boolean upgradeWarningShown = false;

    /**
     * Whether we should display upgrade warning, per connection store class.
     */
    private static Map warnedClasses = new HashMap();

    /*
     * Connections file pattern.
     */
    private final Pattern versionPattern;
    private final String versionFormat;

    /*
     * Whether the most recent loadConnections call failed to read or decode the stored file.
     */
    private boolean loadFailed = false;

    /**
     * Constructor to be used by UI-managed tools, so errors will be reported to user.
     *
     * @param shell Shell to show error dialogs.
     */
    public ConnectionStore(Shell shell, String filePrefix, String fileSuffix) {
        this.shell = shell;
        // Quoting keeps dots in the prefix and suffix literal; only the version digits are
        // captured.
        versionPattern = Pattern.compile(Pattern.quote(filePrefix) + "(\\d+)" + Pattern.quote(fileSuffix));
        // For example, the prefix "SQLconnections.v" and suffix ".list" with version 19 give
        // SQLconnections.v19.list.
        versionFormat = filePrefix + "%d" + fileSuffix;
    }

    /**
     * @return Shell passed in, if any.
     */
    protected Shell getShell() {
        return shell;
    }

    protected Map legacyFileCodecs() {
        // empty, overridden by specific connection store subclasses
        return ImmutableMap.of();
    }

    /*
     * Codec for current supported version.
     */
    public abstract ConnectionCodec createCodec();

    /*
     * Upgrade message if newer format found.
     */
    protected abstract String upgradeMessage();

    /**
     * Warns user to upgrade this tool, if newer tool exists.
     */
    protected void warnIfUpgradeAvailable() {
        // Any failure here, including a missing roaming folder, is ignored so that loading can
        // continue.
        try {
            final String fileName = findNewerFileName();
            final Path newerVersionFile = StudioApp.getRoamingAppFile(fileName);
            if (null != newerVersionFile
                    && Files.exists(newerVersionFile)
                    && (Boolean) warnedClasses.getOrDefault(this.getClass(), true)) {
                if (!upgradeWarningShown) {
                    MessageDialog.openWarning(shell, "Upgrading this application is encouraged", upgradeMessage());
                }
                upgradeWarningShown = true;
                // Recording the class stops later loads of the same store from repeating this
                // check.
                warnedClasses.put(this.getClass(), false);
            }
        } catch (Exception e) {
            // swallow exception
        }
    }

    /*
     * Finds all versions of the family of connection files in the roaming folder, and its most recent version.
     * Returns filename if a newer version is found, null otherwise.
     */
    private String findNewerFileName() {

        // Starting at 0 means that with no matching files the result stays at or below
        // CURRENT_VERSION and null is returned.
        int maxVersion = 0;
        final Collection<File> matchingFiles = FileUtils.listFiles(StudioApp.getRoamingAppFile("").toFile(), null, false);
        for (final File file : matchingFiles) {
            final Matcher matches = versionPattern.matcher(file.getName());
            final boolean successMatches = matches.matches();
            if (successMatches) {
                try {
                    // A digit run too long for an int throws here and that file is skipped.
                    final int version = Integer.parseInt(matches.group(1));
                    maxVersion = Math.max(maxVersion, version);
                } catch (Exception e) {
                    // swallow non-numeric matches
                }
            }
        }

        // Only a version strictly above CURRENT_VERSION counts as newer; older or equal files
        // never trigger a warning.
        return maxVersion > CURRENT_VERSION ? fileNameForVersion(maxVersion) : null;
    }

    /*
     * Returns filename for the given format version.
     */
    private String fileNameForVersion(int version) {
        return String.format(versionFormat, version);
    }

    /**
     * @return Path of our serialized connections.
     */
    protected Path currentFile() {
        return StudioApp.getRoamingAppFile(fileNameForVersion(CURRENT_VERSION));
    }

    /**
     * Loads connections from most recent format supported.
     *
     * @return Deserialized connections.
     */
    public List loadConnections() {
        try {
            loadFailed = false;
            warnIfUpgradeAvailable();

            // assume current version
            Map.Entry currentConnPair = new AbstractMap.SimpleEntry(currentFile(), createCodec());
            boolean alreadyExists = true;

            // upgrade from any known previous version
            if (null == currentConnPair.getKey() || !Files.exists(((Path)currentConnPair.getKey()))) {
                alreadyExists = false;
                for (Map.Entry legacyFile : (Set<Map.Entry>) legacyFileCodecs().entrySet()) {
                    try {
                        // The pair is replaced on every iteration, so if no legacy file exists it
                        // holds the last entry, which the check below rejects.
                        currentConnPair = legacyFile;
                        if (Files.exists(((Path)currentConnPair.getKey())))
                            break;
                    } catch (InvalidPathException ipe) {
                        Logger.warn(ipe, "Invalid legacy filename '" + legacyFile.getKey() + "'.");
                    }
                }

                // Neither a current nor a legacy file exists, so this is treated as a first run
                // with no connections.
                if (null == currentConnPair.getKey() || !Files.exists(((Path)currentConnPair.getKey()))) {
                    return new ArrayList();
                }
            }

            // Legacy files are decoded with their own codec, which may convert entries to the
            // current type.
            final List result = readConnections((Path)currentConnPair.getKey(), (ConnectionCodec)currentConnPair.getValue());

            // save back to new format
            if (!alreadyExists) {
                // Migration writes the current-version file, so the next load finds it and skips
                // the legacy search; legacy files are left in place.
                saveConnections(result);
            }

            return result;
        } catch (Exception e) {
            loadFailed = true;
            Logger.error(e, "Couldn't read connection list");
            if (null != this.getShell())
                Dialogs.showError(this.getShell(), "Error", "Couldn't read connection list", e);
        }
        // Reached only after a failure, which is logged and shown to the user when a shell is
        // present.
        return new ArrayList();
    }

    /**
     * Reads list of connections from given codec.
     *
     * @param file  Connections file to read.
     * @param codec Codec with specific connection file format.
     * @return Deserialized connections.
     */
    public List readConnections(Path file, ConnectionCodec codec) throws IOException {
        return codec.decode(FileUtils.readFileToByteArray(file.toFile()));
    }

    /**
     * Writes collection of connections to disk.
     *
     * @param connections Connections to store to disk (in the new format).
     */
    public void saveConnections(Collection connections) {
        try {
            final Path file = currentFile();
            final byte[] contents = createCodec().encode(connections);

            // The current file is overwritten in place, so a failed write can leave it truncated.
            try (BufferedOutputStream out = new BufferedOutputStream(Files.newOutputStream(file))) {
                out.write(contents);
            } catch (IOException e) {
                Logger.error(e, "Error saving connections to disk. Connections file may have been corrupted: " + file);
                throw e;
            }
        } catch (Exception e) {
            // This may run with a null shell.
            Dialogs.showError(this.getShell(), "Error", "Couldn't store connection list", e);
        }
    }

    /**
     * Applies an update to the stored connections and saves them.
     *
     * @param updateFunc Lambda for performing update.
     */
    public void updateConnections(Consumer updateFunc) {
        // new entry added at the end of the map
        final OrderedConnectionMap conns = new OrderedConnectionMap(this);
        // A duplicate id keeps its first position, but the later value replaces the earlier one.
        loadConnections().forEach(
                conn -> {
                    Connection2 old = (Connection2) conns.put(((Connection2) conn).getId(), conn);
                });
        if (loadFailed) {
            // the stored file could not be read, so leave it untouched
            return;
        }
        // The consumer receives the OrderedConnectionMap and may use insert or indexOf; its final
        // iteration order is what is saved.
        updateFunc.accept(conns);
        saveConnections(conns.values());
    }
}
