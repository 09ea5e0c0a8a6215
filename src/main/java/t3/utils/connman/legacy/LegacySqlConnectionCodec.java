/*
 * Reads legacy SQL connection files by decoding them as ZIP+XML and converting each stored element
 * through SqlConnectionInfoSupplier; writing this format is refused.
 */
package t3.utils.connman.legacy;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.Collectors;

import veltavio.connman.SqlConnectionInfoSupplier;

/**
 * Codec for the legacy SQL connection format, which can only be read.
 */
public class LegacySqlConnectionCodec implements ConnectionCodec {

    protected final ZipXmlConnectionCodec zipCodec = new ZipXmlConnectionCodec();

    @Override
    public List decode(byte[] bytes) throws IOException {
        final List legacyConns = zipCodec.decode(bytes);
        // A file without a connections key decodes to null and becomes an empty list; each element
        // must implement SqlConnectionInfoSupplier or the cast fails.
        return null == legacyConns
                ? new ArrayList()
                : (List) legacyConns.stream()
                .map(conn -> ((SqlConnectionInfoSupplier) conn).toConnectionInfo())
                .collect(Collectors.toList());
    }

    @Override
    public byte[] encode(Collection connections) throws IOException {
        throw new IOException("Legacy format can not be serialized.");
    }
}
