package t3.utils.importwizard.pages;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.google.common.base.Strings;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.veltavio.schema.Column;

/**
 * What an SQL import does with a value that cannot be converted to its field type: insert null,
 * insert the type's default value, omit the field, omit the document, or stop the import. Each
 * constant carries a description shown to users and a key used to persist the choice.
 */
public enum FetchPolicy {
    /**
     * The second argument is the persisted key. Renaming a key makes saved choices unreadable,
     * because fromSerializationString then returns null for them.
     */
    NULL("Insert a null field", "null"),
    DEFAULT_VALUE("Insert the type's default value", "default"),
    OMIT_FIELD("Omit the field", "omit-field"),
    OMIT_DOCUMENT("Omit the whole document", "omit-document"),
    FAIL("Stop the import", "fail");

    private final String userFriendlyDescription;
    private final String serializationString;

    FetchPolicy(String userFriendlyDescription, String serializationString) {
        this.userFriendlyDescription = userFriendlyDescription;
        this.serializationString = serializationString;
    }

    public String getUserFriendlyDescription() { return userFriendlyDescription; }

    public String getSerializationString() { return serializationString; }

    /**
     * Null or an unknown key gives null, so the caller falls back to its default.
     */
    public static FetchPolicy fromSerializationString(String s) {
        // Trimmed and lower-cased, so " Omit-Field " reads as OMIT_FIELD.
        s = Strings.nullToEmpty(s).trim().toLowerCase();
        for (FetchPolicy p : values()) {
            if (p.serializationString.equals(s)) return p;
        }
        return null;
    }

    /**
     * Converts the value and hands the field to sink; a failed conversion is handled as this
     * policy says.
     */
    public void process(Supplier<? extends DocumentField> value, Column column, Consumer<DocumentField> sink) {
        final DocumentField field;
        try {
            // Only the conversion is inside the try. Exceptions thrown by sink are not handled as
            // bad values.
            field = value.get();
        } catch (RuntimeException e) {
            // Uses the alias when the column has one, the same as for NULL values.
            final String name = ProcessPolicy.fieldName(column);
            switch (this) {
                case NULL:
                    // The field is typed NULL whatever the column's type.
                    sink.accept(new DocumentField(name, FieldType.NULL, null));
                    return;
                case DEFAULT_VALUE:
                    // Keeps the column's type. Types with no listed default get a null value under
                    // that type.
                    sink.accept(new DocumentField(name, column.getFieldType(), defaultValue(column.getFieldType())));
                    return;
                case OMIT_FIELD:
                    // Nothing reaches sink; the document goes on without this field.
                    return;
                case OMIT_DOCUMENT:
                    // The conversion failure is kept as the cause.
                    throw new OmitDocumentException("Bad value in column " + column.getName(), e);
                // Reached by FAIL. A constant added without its own case would also stop the
                // import.
                default:
                    throw new DocumentWrapperException("Bad value in column " + column.getName(), e);
            }
        }
        sink.accept(field);
    }

    private static Object defaultValue(FieldType type) {
        // A column without a type gets a null default.
        if (type == null) return null;
        switch (type) {
            case STRING: return "";
            // The boxed types differ: Double 0.0, Integer 0, Long 0L.
            case NUMBER: return 0.0;
            case NUMBER_INT: return 0;
            case NUMBER_LONG: return 0L;
            case BOOLEAN: return false;
            default: return null;
        }
    }
}
