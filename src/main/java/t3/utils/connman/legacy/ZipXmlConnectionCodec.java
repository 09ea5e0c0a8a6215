/*
 * Serializes connections as a ZIP archive with one entry named 3t.connectionmanager.connections,
 * holding XStream XML of a map with a VERSION string and a connections list. encode builds that
 * map and zips it into memory. decode checks the first entry's name and reads the map back,
 * returning its connections list. The same static XStream instance from XStreamFactory handles
 * both directions.
 */
package t3.utils.connman.legacy;

import com.thoughtworks.xstream.XStream;
import com.thoughtworks.xstream.XStreamException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.pmw.tinylog.Logger;

import app.utils.XStreamFactory;

/**
 * ZIP + XML connection codec.
 */
public class ZipXmlConnectionCodec implements ConnectionCodec {

    /**
     * One instance is shared across all codec objects and both directions.
     */
    protected static final XStream xstream = XStreamFactory.createXStream();

    @Override
    public List decode(byte[] bytes) throws IOException {
        try {
            try (ZipInputStream stream = new ZipInputStream(new ByteArrayInputStream(bytes))) {
                final ZipEntry entry = stream.getNextEntry();
                // Only the first entry is examined; empty input yields no entry and is rejected
                // here rather than decoded to an empty list.
                if (null == entry)
                    throw new IOException("Given input is not a ZIP file.");
                final String name = entry.getName();
                if (!Objects.equals(name, "3t.connectionmanager.connections"))
                    throw new IOException("Expected ZIP entry with name '3t.connectionmanager.connections' but found '" + name + "'.");
                // A missing "connections" key returns null; any cast or XML failure is passed on.
                return (ArrayList) ((Map) xstream.fromXML(stream)).get("connections");
            }
        } catch (Exception e) {
            // Every failure, including the IOExceptions above, is passed on, so callers can tell a
            // corrupt file from an empty one and do not save over it.
            Logger.warn(e, "Could not read connection list from disk");
            throw new IOException("Could not read connection list from disk", e);
        }
    }

    @Override
    public byte[] encode(Collection connections) throws IOException {
        final Map root = new LinkedHashMap();
        root.put("VERSION", "10");
        // The input is copied into an ArrayList so the XML holds a plain list whatever collection
        // is passed; decode casts it back to ArrayList.
        root.put("connections", new ArrayList(connections));

        final ByteArrayOutputStream out = new ByteArrayOutputStream(8 * 1024);
        try {
            // Closing the ZIP stream finishes the entry and archive before toByteArray reads the
            // buffer; reading earlier would give an incomplete archive.
            try (final ZipOutputStream zipOut = new ZipOutputStream(out)) {
                zipOut.putNextEntry(new ZipEntry("3t.connectionmanager.connections"));
                xstream.toXML(root, zipOut);
            }
        } catch (XStreamException | IOException e) {
            Logger.warn(e, "Internal error serializing connections");
            throw e;

        } catch (Exception e) {
            Logger.error(e, "Error serializing connections");
            throw e;
        }
        return out.toByteArray();
    }

}
