package t3.utils.codec.collection;

/**
 * The children of a container: the elements of a list, or the key and value entries of a document.
 */
public interface ValueCollection extends Iterable<Object>
{
    /**
     * For example, 2 for a document with two keys.
     */
    int getSize();
}
