/*
 * Stores key/value licensing settings in a per-name properties file under the app's home
 * directory, in a "licenses" subfolder. Every call reads the file anew, and each change loads the
 * whole file, changes one key and writes the whole file back, so nothing is cached between calls.
 * Reading is forgiving: a missing file, a missing home directory or a read error gives empty
 * properties. Writing fails with an IOException when there is no home directory.
 */
package t3.common.lic.storage;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

import org.pmw.tinylog.Logger;

import app.utils.Edition;
import app.utils.StudioApp;

/**
 * Licensing values of one edition (or of a named store), kept in a properties file in the
 * app's home directory under "licenses".
 */
public class EditionPreferences {
    private final String name;

    public EditionPreferences(Edition edition) {
        // The enum constant name is lower-cased, so a constant FOO uses the file foo.properties.
        this(edition.name().toLowerCase());
    }

    public EditionPreferences(String name) {
        this.name = name;
    }

    private Path file() {
        Path home = StudioApp.getHomeAppDirectory();
        // Gives null when the home directory is unknown. load treats that as empty and save as an
        // error.
        return home == null ? null : home.resolve("licenses").resolve(name + ".properties");
    }

    /**
     * A read error is logged and not thrown, so callers see an empty or partly loaded set of
     * properties.
     */
    private Properties load() {
        Properties properties = new Properties();
        Path file = file();
        if (file != null && Files.isRegularFile(file)) {
            try (InputStream in = Files.newInputStream(file)) {
                properties.load(in);
            } catch (IOException e) {
                Logger.error(e, "Unable to read " + file);
            }
        }
        return properties;
    }

    private void save(Properties properties) throws IOException {
        Path file = file();
        if (file == null) {
            throw new IOException("No home directory for the license store.");
        }
        // Creates the licenses folder on first save, so writing works in a fresh home directory.
        Files.createDirectories(file.getParent());
        try (OutputStream out = Files.newOutputStream(file)) {
            properties.store(out, null);
        }
    }

    /**
     * Returns null when the value is not stored.
     */
    public String getValue(String key) {
        // Reads the file on every call.
        return load().getProperty(key);
    }

    public void setValue(String key, String value) throws IOException {
        // Read-modify-write of the whole file: any keys present on disk are kept and only this one
        // changes.
        Properties properties = load();
        properties.setProperty(key, value);
        save(properties);
    }

    public void removeValue(String key) throws IOException {
        Properties properties = load();
        // The file is written back only when the key was actually present, so removing an absent
        // key causes no write.
        if (properties.remove(key) != null) {
            save(properties);
        }
    }
}
