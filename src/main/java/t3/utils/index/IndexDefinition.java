/*
 * Holds a mutable index name and a live, ordered key list that callers edit in place; toKeysObject
 * turns the keys into the keys document used when the index is created.
 */
package t3.utils.index;

import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.List;

/**
 * An index as it is being edited: its name and its keys in order.
 */
public class IndexDefinition {
    private String name;
    private final List<IndexSpec> keys = new ArrayList<>();

    public IndexDefinition(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<IndexSpec> getKeys() {
        return keys;
    }

    /**
     * Keys go in list order; a field listed twice keeps its first position but its last kind,
     * because put replaces the value of an existing key.
     */
    public BasicDBObject toKeysObject() {
        BasicDBObject result = new BasicDBObject();
        for (IndexSpec key : keys) {
            result.put(key.getField(), key.getKind());
        }
        return result;
    }
}
