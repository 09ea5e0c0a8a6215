package t3.utils.codec;

/**
 * Dashed representation whose bytes are permuted according to the configured UUID format.
 */
public class LegacyUuidConverter extends DashedUuidConverter {
    @Override
    public byte[] parseBytes(String text) {
        // Parses the dashed text first, then permutes the bytes for the configured format.
        // toString applies the same permutation before formatting.
        byte[] bytes = super.parseBytes(text);
        return UuidUtils.convertBytes(bytes);
    }

    @Override
    public String toString(byte[] uuidBytes) {
        uuidBytes = UuidUtils.convertBytes(uuidBytes);
        return super.toString(uuidBytes);
    }
}
