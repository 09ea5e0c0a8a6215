/*
 * Contract for reading and writing one format version of an object on behalf of
 * VersionedConverter.
 */
package app.utils;

import com.thoughtworks.xstream.converters.MarshallingContext;
import com.thoughtworks.xstream.converters.UnmarshallingContext;
import com.thoughtworks.xstream.io.HierarchicalStreamReader;
import com.thoughtworks.xstream.io.HierarchicalStreamWriter;

/**
 * serializer for specific version
 */
public interface VersionedSerializer {

    /**
     * Called once for each child node after the version node, with the reader positioned inside
     * that node; returning false makes the converter log the node and skip it.
     */
    boolean readField(Object ret, String nodeName, HierarchicalStreamReader reader, UnmarshallingContext context);

    /**
     * Writes all fields of the source; the converter has already written the version node before
     * this call.
     */
    void writeFields(Object source, HierarchicalStreamWriter writer, MarshallingContext context);
}
