package t3.config;

/**
 * How a FieldSpec's field name is matched against a document field path.
 */
public enum MatchType {
    ABSOLUTE_PATH("Absolute path"),
    ANY_OCCURRENCE("Any occurrence"),
    N_A("N/A");

    private final String label;

    MatchType(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /**
     * Reads back the text written by toString (the constant's name); an unknown text is ABSOLUTE_PATH.
     */
    public static MatchType fromString(String text) {
        for (MatchType type : values()) {
            // The display label is accepted too, so "Any occurrence" reads back as ANY_OCCURRENCE;
            // null matches neither.
            if (type.name().equals(text) || type.label.equals(text)) {
                return type;
            }
        }
        // Unknown text never becomes N_A, only ABSOLUTE_PATH.
        return ABSOLUTE_PATH;
    }
}
