package t3.utils.importwizard.pages;

import java.util.function.Consumer;

import com.google.common.base.Strings;

import app.utils.document.DocumentField;
import app.utils.document.FieldType;
import t3.veltavio.schema.Column;

/**
 * What an SQL import makes of an SQL NULL value: a null field, no field, or no document. Each
 * constant carries a description shown to users and a key used to persist the choice.
 */
public enum ProcessPolicy {
    /**
     * The second argument is the persisted key. "null", "omit-field" and "omit-document" are the
     * same keys FetchPolicy uses.
     */
    NULL("Insert a null field", "null"),
    OMIT_FIELD("Omit the field", "omit-field"),
    OMIT_DOCUMENT("Omit the whole document", "omit-document");

    private final String userFriendlyDescription;
    private final String serializationString;

    ProcessPolicy(String userFriendlyDescription, String serializationString) {
        this.userFriendlyDescription = userFriendlyDescription;
        this.serializationString = serializationString;
    }

    public String getUserFriendlyDescription() { return userFriendlyDescription; }

    public String getSerializationString() { return serializationString; }

    /**
     * Null or an unknown key gives null, so the caller falls back to its default.
     */
    public static ProcessPolicy fromSerializationString(String s) {
        // Trimmed and lower-cased before matching, as in FetchPolicy.
        s = Strings.nullToEmpty(s).trim().toLowerCase();
        for (ProcessPolicy p : values()) {
            if (p.serializationString.equals(s)) return p;
        }
        return null;
    }

    /**
     * Hands the field for a NULL in the given column to sink, or drops it, or throws
     * OmitDocumentException to leave out the row.
     */
    public void process(Column column, Consumer<DocumentField> sink) {
        switch (this) {
            case NULL:
                sink.accept(new DocumentField(fieldName(column), FieldType.NULL, null));
                break;
            case OMIT_FIELD:
                break;
            // Reached by OMIT_DOCUMENT. There is no cause, since nothing failed.
            default:
                throw new OmitDocumentException("NULL value in column " + column.getName(), null);
        }
    }

    static String fieldName(Column column) {
        // An empty alias counts as none. FetchPolicy uses this too, so both policies name fields
        // alike.
        return Strings.isNullOrEmpty(column.getColumnAlias()) ? column.getName() : column.getColumnAlias();
    }
}
