/*
 * A Commons Math Pair that can be sorted: pairs order by their first elements, and by their second
 * elements when the first ones compare equal.
 */
package app.utils;

import java.util.Map;

import org.apache.commons.math3.util.Pair;

public class SortablePair<K, V> extends Pair<K, V> implements Comparable {

    public SortablePair(Pair<? extends K, ? extends V> p) {
        super(p);
    }
    
    @SuppressWarnings("unchecked")
    public SortablePair(K key, V value) {
        super(key, value);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public SortablePair(Map.Entry entry) {
        // The entry's key and value are cast unchecked, so a wrong type only shows up later, when
        // the elements are used.
        this((K) entry.getKey(), (V) entry.getValue());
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
        return comparePairTo((SortablePair) o);
    }
}
