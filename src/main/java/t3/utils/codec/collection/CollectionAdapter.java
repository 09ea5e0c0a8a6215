package t3.utils.codec.collection;

/**
 * Presents a container value (list or document) as a sized sequence of its children.
 */
public interface CollectionAdapter
{
    /**
     * The container must be of the type the adapter was found for; the list and map adapters cast
     * without a check.
     */
    ValueCollection adapt(Object container);
}
