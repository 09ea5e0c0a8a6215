package app.utils.connman;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

/**
 * Colour tags of one connection: the connection's own colour (empty path) and the colours of its
 * databases, collections, indexes and members, each kept under its path of names.
 */
public class ColorStore {

    private static final Map<UUID, ColorStore> STORES = new HashMap<>();

    private final Map<String, RGB> colors = new HashMap<>();

    public static ColorStore forId(UUID id) {
        synchronized (STORES) {
            return STORES.computeIfAbsent(id, key -> new ColorStore());
        }
    }

    private static String key(String... path) {
        return String.join("\u0000", Arrays.asList(path));
    }

    /**
     * Fills the store of the id with the colours kept in the settings, each its "rrggbb" code
     * followed by its path; a store this run already holds keeps its own colours.
     */
    public static void restore(UUID id, List<String[]> entries) {
        synchronized (STORES) {
            STORES.computeIfAbsent(id, key -> {
                ColorStore store = new ColorStore();
                for (String[] entry : entries) {
                    store.colors.put(key(Arrays.copyOfRange(entry, 1, entry.length)), rgb(entry[0]));
                }
                return store;
            });
        }
    }

    /** The colours as the settings keep them: each its "rrggbb" code followed by its path. */
    public synchronized List<String[]> toEntries() {
        List<String[]> entries = new ArrayList<>();
        colors.forEach((key, rgb) -> {
            List<String> entry = new ArrayList<>();
            entry.add(code(rgb));
            if (!key.isEmpty()) {
                entry.addAll(Arrays.asList(key.split("\u0000", -1)));
            }
            entries.add(entry.toArray(new String[0]));
        });
        return entries;
    }

    private static RGB rgb(String code) {
        int value = Integer.parseInt(code.startsWith("#") ? code.substring(1) : code, 16);
        return new RGB((value >> 16) & 0xff, (value >> 8) & 0xff, value & 0xff);
    }

    private static String code(RGB rgb) {
        return String.format("%02x%02x%02x", rgb.red, rgb.green, rgb.blue);
    }

    public synchronized void copyFrom(ColorStore other) {
        if (other == this) {
            return;
        }
        colors.clear();
        synchronized (other) {
            colors.putAll(other.colors);
        }
    }

    /** Removes every colour of the connection. */
    public synchronized void reset() {
        colors.clear();
    }

    /** Sets or, with a null colour, removes the colour under the given path. */
    public synchronized void setColor(Color color, String... path) {
        if (color == null) {
            colors.remove(key(path));
        } else {
            colors.put(key(path), color.getRGB());
        }
    }

    /** The colour under the given path, or null. */
    public synchronized Color getColor(String... path) {
        RGB rgb = colors.get(key(path));
        return rgb == null ? null : new Color(rgb);
    }

    public void setDatabaseColor(Color color, String database) {
        setColor(color, database);
    }

    public Color getDatabaseColor(String database) {
        return getColor(database);
    }

    /** Sets the connection's own colour from an "rrggbb" or "#rrggbb" code; an empty code removes it. */
    public synchronized void setColor(String code) {
        if (code == null || code.isEmpty()) {
            colors.remove(key());
            return;
        }
        colors.put(key(), rgb(code));
    }

    /** The connection's own colour as "rrggbb", or an empty string when it has none. */
    public synchronized String getColorString() {
        RGB rgb = colors.get(key());
        return rgb == null ? "" : code(rgb);
    }

    /** The image of the connection in menus that list connections. */
    public String getIconKey() {
        return "/t3/utils/fc/connection/16x16/database_server.png";
    }
}
