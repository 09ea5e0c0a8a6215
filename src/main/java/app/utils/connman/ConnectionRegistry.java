package app.utils.connman;

import java.util.Collection;
import java.util.Collections;
import java.util.Set;
import java.util.TreeSet;

/**
 * The database tags of all stored connections, offered when a connection's databases are edited.
 */
public final class ConnectionRegistry {

    /**
     * Sorted and free of duplicates; each add is locked on the set.
     */
    private static final Set<String> TAGS = Collections.synchronizedSet(new TreeSet<>());

    private ConnectionRegistry() {
    }

    public static void registerTags(Collection<String[]> tags) {
        tags.forEach(list -> Collections.addAll(TAGS, list));
    }

    public static String[] getTags() {
        // Locked so the sorted copy is not taken while another thread adds tags.
        synchronized (TAGS) {
            return TAGS.toArray(new String[0]);
        }
    }
}
