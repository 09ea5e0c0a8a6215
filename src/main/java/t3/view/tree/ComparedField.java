package t3.view.tree;

/**
 * One labelled line of a comparison's overview: a key and its value as text.
 */
public class ComparedField {
    private final String key;
    private final String value;

    /**
     * Both strings are kept as given; nothing checks or converts them.
     */
    public ComparedField(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
