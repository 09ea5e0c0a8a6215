package app.utils.connman;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * Base of the import sources that read another tool's JSON settings file, with helpers that read
 * a value at a path of map keys and list indexes.
 */
public abstract class ConnectionImporter extends AbstractImportSource {

    /** The connections of one entry of the file. */
    protected abstract List parseConnections(Map entry);

    /**
     * Reads the JSON file; a list, or a map with a "connections" list, holds one entry per
     * connection, any other map is a single entry.
     */
    @Override
    public List<ConnectionInfo> parseConnections(String fileContents) throws ImportException {
        // Gson reads JSON objects as maps, arrays as lists and every number as a Double; empty
        // input gives null, which yields an empty result.
        Object root;
        try {
            root = new Gson().fromJson(fileContents, Object.class);
        } catch (JsonParseException e) {
            throw new ImportException(e);
        }
        // A "connections" key that does not hold a list leaves the whole map as the single entry.
        Object entries = root instanceof Map && ((Map) root).get("connections") instanceof List ? ((Map) root).get("connections") : root;
        List<ConnectionInfo> result = new ArrayList<>();
        if (entries instanceof List) {
            for (Object entry : (List) entries) {
                // Entries that are not objects, such as strings, numbers or nulls, are skipped.
                if (entry instanceof Map) {
                    result.addAll(parseConnections((Map) entry));
                }
            }
        } else if (entries instanceof Map) {
            result.addAll(parseConnections((Map) entries));
        }
        return result;
    }

    /** The value at the path of map keys and list indexes, or null when a step is missing. */
    public static Object extractValue(Object value, Object... path) {
        for (Object step : path) {
            if (value instanceof Map) {
                // The step is used as the key as it stands, so an Integer step looks up an Integer
                // key.
                value = ((Map) value).get(step);
            } else if (value instanceof List && step instanceof Integer && (Integer) step < ((List) value).size()) {
                value = ((List) value).get((Integer) step);
            } else {
                return null;
            }
        }
        return value;
    }

    /** The text at the path; whole numbers lose the ".0" that JSON parsing gives them, a missing value is empty. */
    public static String getString(Object dict, Object... path) {
        Object value = extractValue(dict, path);
        // Example: 27017.0 becomes "27017", while 1.5 stays "1.5".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }

    public static boolean getBoolean(Object dict, Object... path) {
        // Only "true", in any case, gives true; a missing value gives false.
        return Boolean.parseBoolean(getString(dict, path));
    }

    /** The number at the path, or null when there is none. */
    public static Integer getInteger(Object dict, Object... path) {
        try {
            // Text that is not a whole number, such as "1.5" or an empty string, gives null.
            return Integer.valueOf(getString(dict, path));
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
