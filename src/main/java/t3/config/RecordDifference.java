/*
 * Wraps one record's map of names to values, together with sets of left-side and right-side field
 * names that callers fill in. It renders the names and values as display strings and totals
 * one-sided field counts across records.
 */
package t3.config;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.math3.util.Pair;

import t3.utils.codec.DocumentConverter;
import t3.utils.json.Escaping;

/**
 * The difference (compare) result of a single record.
 */
public class RecordDifference {
    private Map values;
    private Set leftFields;
    private Set rightFields;

    private DocumentConverter formatter = new DocumentConverter();

    /**
     * Creates a difference for the given key/value pairs
     */
    public RecordDifference(Map values) {
        this.values = values;
        this.leftFields = new HashSet();
        this.rightFields = new HashSet();
    }

    public Object get(String key) {
        return this.values.get(key);
    }

    /**
     * These return the live sets, which is how callers fill them; both start empty.
     */
    public Set getLeftFields() { return leftFields; }
    public Set getRightFields() { return rightFields; }

    /**
     * Returns (keys, values) as two comma-separated strings in the map's iteration order, each
     * entry formatted by DocumentConverter and then escaped; keys must be Strings.
     */
    public Pair toDisplayPair() {
        StringBuilder keys = new StringBuilder();
        StringBuilder values = new StringBuilder();

        boolean first = true;
        for (Object o : this.values.keySet()) {
            if (!first) {
                keys.append(", ");
                values.append(", ");
            } else {
                first = false;
            }

            String key = formatter.format((String) o, false);
            keys.append(Escaping.escaper.escape(key));
            Object v = this.values.get(o);
            String value = formatter.format(v, false);
            values.append(Escaping.escaper.escape(value));
        }

        return new Pair(keys.toString(), values.toString());
    }

    public static Pair countMismatches(Collection results) {
        int leftMismatches = 0;
        int rightMismatches = 0;
        for (Object o : results) {
            RecordDifference rd = (RecordDifference) o;

            // A side's field count is added only when the other side of that record has more than
            // one field: left {x} with right {y, z} adds 1 to the left total and nothing to the
            // right.
            if (rd.getRightFields().size() > 1) {
                leftMismatches += rd.getLeftFields().size();
            }

            if (rd.getLeftFields().size() > 1) {
                rightMismatches += rd.getRightFields().size();
            }
        }

        return new Pair(leftMismatches, rightMismatches);
    }
}
