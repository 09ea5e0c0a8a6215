package t3.utils.connman.legacy;

import java.io.IOException;
import java.util.Collection;
import java.util.List;

/**
 * Transforms collections of connections to and from their serialized representation on disk.
 */
public interface ConnectionCodec {

    /**
     * Reads connections from the given serialized form.
     *
     * @implNote Swallows stream exceptions to return at least an empty list.
     *
     * @param bytes Serialized connections.
     * @return Connections from the serialized bytes.
     */
    List decode(byte[] bytes) throws IOException;

    /**
     * Encodes the given connections to a byte array.
     *
     * @param connections Connections to serialize.
     * @return Serialized byte array.
     * @throws IOException Any serialization error.
     */
    byte[] encode(Collection connections) throws IOException;

}
