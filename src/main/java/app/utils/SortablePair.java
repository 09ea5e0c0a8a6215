package app.utils;

import java.util.Map;

import org.apache.commons.math3.util.Pair;

/**
 * Orders by the first value, then by the second; both must be mutually Comparable, or a
 * ClassCastException is thrown.
 */
public class SortablePair extends Pair implements Comparable {

    public SortablePair(Pair p) {
        super(p);
    }
    
    @SuppressWarnings("unchecked")
    public SortablePair(Comparable<?> key, Comparable<?> value) {
        super(key, value);
    }

    @SuppressWarnings("rawtypes")
    public SortablePair(Map.Entry entry) {
        this((Comparable) entry.getKey(), (Comparable) entry.getValue());
    }

    @SuppressWarnings("unchecked")
    public int comparePairTo(SortablePair pair) {
        int ret = (((Comparable<Object>) this.getFirst())).compareTo(pair.getFirst());
        if (ret == 0)
            ret = (((Comparable<Object>) this.getSecond())).compareTo(pair.getSecond());
        return ret;
    }

    @Override
    public int compareTo(Object o) {
        // Comparing with anything but a SortablePair throws ClassCastException.
        return comparePairTo((SortablePair) o);
    }
}
