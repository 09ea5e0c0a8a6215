package t3.utils.codec.collection;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Finds the collection adapter for a container class: lists yield their elements, maps (documents)
 * yield their Map.Entry pairs in key order.
 */
public class ClassMapping
{
    /**
     * Each child is one list element, in list order.
     */
    private static final CollectionAdapter LIST_ADAPTER = container -> of((List)container);

    /**
     * Each child is a Map.Entry, in the map's own iteration order.
     */
    private static final CollectionAdapter MAP_ADAPTER = container -> of(((Map)container).entrySet());

    /**
     * Returns null when the class is not a container type.
     */
    public static CollectionAdapter adapterFor(Class type)
    {
        // A null class gives null, the same as a class that is no container.
        if (type == null)
        {
            return null;
        }
        // Lists are tested first, so a class that is both a List and a Map gets the list adapter.
        if (List.class.isAssignableFrom(type))
        {
            return LIST_ADAPTER;
        }
        if (Map.class.isAssignableFrom(type))
        {
            return MAP_ADAPTER;
        }
        return null;
    }

    private static ValueCollection of(Collection children)
    {
        // Copies the children once, so the size and the iteration reflect the container as it was
        // when adapted.
        List<Object> items = new ArrayList<>(children);

        return new ValueCollection()
        {
            @Override
            public int getSize()
            {
                return items.size();
            }

            @Override
            public Iterator<Object> iterator()
            {
                return items.iterator();
            }
        };
    }
}
