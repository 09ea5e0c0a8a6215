package t3.config;

/**
 * Which fields of two matched documents are compared.
 */
public enum ComparisonOptions {
    ALL_FIELDS,
    SPECIFIC_FIELDS,
    IGNORE_FIELDS;

    /**
     * Reads back the text written by toString; a missing or unknown text is ALL_FIELDS.
     */
    public static ComparisonOptions fromString(String text) {
        for (ComparisonOptions option : values()) {
            // Matching is exact and case-sensitive on the constant name; null matches nothing and
            // gives ALL_FIELDS.
            if (option.name().equals(text)) {
                return option;
            }
        }
        return ALL_FIELDS;
    }
}
