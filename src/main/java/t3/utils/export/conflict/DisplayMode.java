package t3.utils.export.conflict;

import java.util.List;
import java.util.Optional;

import org.apache.commons.math3.util.Pair;

import app.utils.document.Document2;
import app.utils.document.DocumentField;
import app.utils.document.FieldType;

/**
 * What a CSV import makes of an empty field: a null value, an empty string, or no field at all.
 * Saved settings hold the ordinal.
 */
public enum DisplayMode {
    /**
     * Because settings store the ordinal, reordering or inserting constants changes what saved
     * settings mean.
     */
    MAKE_NULL("Insert null"),
    MAKE_EMPTY_STRING("Insert empty string"),
    EXCLUDE("Omit the field");

    private final String description;

    DisplayMode(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /**
     * The type and value an empty field gets; empty when the field is left out.
     */
    public Optional<Pair<FieldType, Object>> makePair() {
        switch (this) {
            case MAKE_NULL:
                return Optional.of(new Pair<>(FieldType.NULL, null));
            case MAKE_EMPTY_STRING:
                // The empty string is typed STRING, so it stays distinct from the NULL case above.
                return Optional.of(new Pair<>(FieldType.STRING, ""));
            default:
                return Optional.empty();
        }
    }

    /**
     * Adds the field of column index, which the record lacks, to the document as this strategy says.
     */
    public void addFieldToDocument(List headers, Document2 document, int index) {
        // For EXCLUDE, makePair is empty and the document gets no field. The header at index names
        // the field, so it must be a String and index must be within headers.
        makePair().ifPresent(p -> document.addField(
            new DocumentField((String) headers.get(index), p.getFirst(), p.getSecond())));
    }
}
