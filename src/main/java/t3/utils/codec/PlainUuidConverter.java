/*
 * Converts between 16-byte UUID arrays and 32 upper-case hex digits with no separators, and
 * generates random undashed UUID strings.
 */
package t3.utils.codec;

import com.google.common.io.BaseEncoding;

import java.util.UUID;

/**
 * Represents UUIDs as 32 upper-case hexadecimal characters without dashes.
 */
public class PlainUuidConverter extends UuidConverter {
    @Override
    public byte[] parseBytes(String data) {
        // Non-hex characters such as dashes are stripped after upper-casing, so dashed input is
        // also accepted when 32 digits remain.
        data = data.toUpperCase().replaceAll("[^0123456789ABCDEF]", "");
        if (data.length() != 32) {
            throw new IllegalArgumentException("data");
        }
        return BaseEncoding.base16().decode(data);
    }

    @Override
    public String generateString() {
        return UUID.randomUUID().toString().replace("-", "").toUpperCase();
    }

    @Override
    public String validationMessage(String data) {
        final String HEX = "0123456789ABCDEF";
        data = data.toUpperCase().replaceAll("[^" + HEX + "]", "");
        return String.format("Expected 32 valid characters, detected %d.", data.length());
    }

    @Override
    public String toString(byte[] uuidBytes) {
        // 16 bytes give 32 digits; other lengths are encoded as given.
        return BaseEncoding.base16().encode(uuidBytes);
    }
}
