package t3.utils.index;

import com.mongodb.BasicDBObject;

/**
 * The options document an index is created with (unique, sparse, background, ...).
 */
public class IndexOptions {
    private final BasicDBObject options = new BasicDBObject();

    /**
     * Returns this for chaining. Setting an option again replaces its value.
     */
    public IndexOptions set(String option, Object value) {
        options.put(option, value);
        return this;
    }

    public BasicDBObject toDbObject() {
        // The held object itself; changes to it change these options.
        return options;
    }
}
