/*
 * Converts between 16-byte UUID arrays and upper-case hex text in 8-4-4-4-12 dashed groups, and
 * generates random dashed UUID strings.
 */
package t3.utils.codec;

import com.google.common.io.BaseEncoding;

import java.util.UUID;

/**
 * Represents UUIDs as 8-4-4-4-12 hexadecimal groups separated by dashes.
 */
public class DashedUuidConverter extends UuidConverter {
    @Override
    public byte[] parseBytes(String data) {
        // Upper-casing before filtering keeps lower-case hex digits, while dashes, braces and
        // spaces are dropped; 32 remaining digits decode to 16 bytes.
        data = data.toUpperCase().replaceAll("[^0123456789ABCDEF]", "");
        if (data.length() != 32) {
            throw new IllegalArgumentException("data");
        }

        return BaseEncoding.base16().decode(data);
    }

    @Override
    public String validationMessage(String data) {
        data = data.toUpperCase().replaceAll("[^0123456789ABCDEF]", "");
        return String.format("Expected 32 valid characters, detected %d.", data.length());

    }

    @Override
    public String generateString() {
        return UUID.randomUUID().toString().toUpperCase();
    }

    @Override
    public String toString(byte[] uuidBytes) {
        if (null == uuidBytes) {
            return "";
        }
        String hexString = BaseEncoding.base16().encode(uuidBytes);
        // Arrays of 10 bytes or fewer give at most 20 hex digits and are returned undashed; a
        // 16-byte array gives 32 digits split 8-4-4-4-12.
        if (hexString.length() <= 20) {
            return hexString;
        } else
            return String.format("%s-%s-%s-%s-%s", hexString.substring(0, 8),
                    hexString.substring(8, 12), hexString.substring(12, 16),
                    hexString.substring(16, 20), hexString.substring(20));
    }
}
