/*
 * HashMap whose toString prints its entries as { k: v, k2: v2 } in the map's iteration order;
 * nested ParsedMaps print the same way through their own toString.
 */
package t3.utils.cursor.walk;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class ParsedMap extends HashMap
{
    public ParsedMap(int initialCapacity, float loadFactor)
    {
        super(initialCapacity, loadFactor);
    }

    public ParsedMap(int initialCapacity)
    {
        super(initialCapacity);
    }

    public ParsedMap()
    {
    }

    public ParsedMap(Map map)
    {
        super(map);
    }

    @Override
    public String toString()
    {
        // The flag starts false so the first entry gets no separator before it; a local boolean
        // cannot be reassigned inside the lambda. An empty map prints as "{  }".
        AtomicBoolean first = new AtomicBoolean(false);
        StringBuilder sb = new StringBuilder("{ ");
        forEach((k, v) -> {
            if(first.getAndSet(true))
                sb.append(", ");
            sb.append(k);
            sb.append(": ");
            sb.append(v);
        });
        sb.append(" }");
        return sb.toString();
    }
}
