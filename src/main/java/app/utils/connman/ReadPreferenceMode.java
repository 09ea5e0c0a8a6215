/*
 * Lists the MongoDB read preferences, each with a display name and a URI form, and reads either
 * form back without regard to case. Text that matches neither form yields PRIMARY.
 */
package app.utils.connman;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

public enum ReadPreferenceMode {

    PRIMARY("Primary"),
    PRIMARY_PREFERRED("Primary Preferred", "primaryPreferred"),
    SECONDARY("Secondary"),
    SECONDARY_PREFERRED("Secondary Preferred", "secondaryPreferred"),
    NEAREST("Nearest");

    /**
     * Returned by {@link #fromString(String)} when no value matches.
     */
    public static final ReadPreferenceMode DEFAULT = PRIMARY;

    public static final List<ReadPreferenceMode> ITEMS = Arrays.asList(ReadPreferenceMode.values());

    /**
     * Display names in declaration order, from "Primary" to "Nearest".
     */
    public static final List<String> STRINGS = Collections.unmodifiableList(ITEMS.stream().map(ReadPreferenceMode::toString).collect(Collectors.toList()));

    private final String name, uriString;

    ReadPreferenceMode(String name, String uriString) {
        this.name = name;
        this.uriString = uriString;
    }

    /**
     * The URI form is the lowercased display name, so "Primary" gets "primary"; entries whose URI
     * form has inner capitals, such as "primaryPreferred", use the two-argument constructor.
     */
    ReadPreferenceMode(String nameUriString) {
        this(nameUriString, nameUriString.toLowerCase());
    }

    public static ReadPreferenceMode fromString(String val) {
        for (ReadPreferenceMode pref : ReadPreferenceMode.values()) {
            // Both "secondary preferred" and "SECONDARYPREFERRED" match SECONDARY_PREFERRED, the
            // first by display name and the second by URI form.
            if (pref.name.equalsIgnoreCase(val) || pref.uriString.equalsIgnoreCase(val)) {
                return pref;
            }
        }
        return DEFAULT;
    }

    public String toUriString() {
        return uriString;
    }

    @Override
    public String toString() {
        return name;
    }

}
