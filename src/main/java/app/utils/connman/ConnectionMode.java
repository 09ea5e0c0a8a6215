package app.utils.connman;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * An enumeration of the connection topology options, each parsable from its
 * name or one of its aliases.
 */
public enum ConnectionMode {

    DIRECT("direct"),
    MULTI("multi", "replicaset", "shard");

    /**
     * Returned by {@link #fromString(String)} when no alias matches.
     */
    public static ConnectionMode DEFAULT = DIRECT;

    private final String name;
    private final Set aliases;

    /**
     * The primary name is added to the aliases, so fromString accepts it as well as every alias.
     */
    ConnectionMode(String name, String... aliases) {
        this.name = name;
        Set set = new HashSet(Arrays.asList(aliases));
        set.add(name);
        this.aliases = Collections.unmodifiableSet(set);
    }

    @Override
    public String toString() {
        return name;
    }

    /**
     * Matching ignores case; for example, "Shard" and "replicaset" both give MULTI, and unknown
     * text gives DIRECT.
     */
    public static ConnectionMode fromString(String enumText) {
        enumText = enumText.toLowerCase();
        for (ConnectionMode mode : ConnectionMode.values()) {
            if (mode.aliases.contains(enumText)) {
                return mode;
            }
        }
        return DEFAULT;
    }

}
