package t3.utils.connman.legacy;

import com.google.common.collect.ForwardingMap;

import java.util.Map;
import java.util.UUID;

import org.apache.commons.collections.map.ListOrderedMap;

import app.utils.connman.Connection2;

/**
 * Map of connections whose order is preserved.
 */
public class OrderedConnectionMap extends ForwardingMap {

    private final ListOrderedMap map = new ListOrderedMap();

    /**
     * The store is held here but never read within this class.
     */
    final ConnectionStore store;


    public OrderedConnectionMap(ConnectionStore store) {
        this.store = store;
    }

    @Override
    protected Map delegate() {
        return map;
    }

    /**
     * Inserts entry at specific position.
     *
     * @param index Sequential index for insertion.
     * @param id   Key to add.
     * @param conn Connection info to set for this entry.
     */
    public void insert(int index, UUID id, Connection2 conn) {
        // An out-of-range index is clamped, so -3 inserts at the front and size+5 appends.
        if (index < 0) index = 0;
        else if (index > map.size()) index = map.size();
        // If the id already exists, ListOrderedMap updates its value and leaves it where it was
        // instead of moving it to the given index.
        map.put(index, id, conn);
    }

    /**
     * Returns zero-based index of given connection, if it exists.
     *
     * @param id Id of connection to find position for.
     * @return Zero-based index if exists, -1 otherwise.
     */
    public int indexOf(UUID id) {
        return map.indexOf(id);
    }
}
