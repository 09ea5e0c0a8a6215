package t3.utils.index;

/**
 * One key of an index: the field and its kind (1, -1, "text", "2dsphere", "hashed", ...).
 */
public class IndexSpec {
    private final String field;
    /**
     * An Object because a kind is either a number (1, -1) or a string.
     */
    private final Object kind;

    public IndexSpec(String field, Object kind) {
        this.field = field;
        this.kind = kind;
    }

    public String getField() {
        return field;
    }

    public Object getKind() {
        return kind;
    }
}
