package t3.utils.codec;

import com.google.common.io.BaseEncoding;

import java.util.Arrays;

import app.utils.ArrayUtils;
import t3.utils.executable.AppSettings;

/**
 * Byte manipulations for converting UUIDs between representations.
 */
public class UuidUtils {
    /**
     * In C#, the first 8 bytes are endian-swapped in groups of 4, 2 and 2.
     * @param inputArray valid 16-byte array
     */
    public static void swapCsUuidBytes(byte[] inputArray) {
        // Reverses the 4-2-2 groups in place: bytes 00 01 02 03 become 03 02 01 00, and bytes 8 to
        // 15 are left unchanged.
        ArrayUtils.reverse(inputArray, 0, 4);
        ArrayUtils.reverse(inputArray, 4, 2);
        ArrayUtils.reverse(inputArray, 6, 2);
    }

    /**
     * In Java, the bytes are completely endian-swapped. The most significant and least significant
     * longs are swapped separately.
     * @param inputArray valid 16-byte array
     */
    public static void swapJUuidBytes(byte[] inputArray) {
        // Reverses each 8-byte half in place.
        ArrayUtils.reverse(inputArray, 0, 8);
        ArrayUtils.reverse(inputArray, 8, 8);
    }

    public static void passThrough(byte[] inputArray) {
        // don't do anything for passthrough
    }

    /**
     * Permutes bytes of a copy of the given UUID according to the configured UUID format.
     * @param uuidBytes 16-byte representation of the UUID
     * @return the input bytes swapped into the specified format
     */
    public static byte[] convertBytes(byte[] uuidBytes) {
        if (uuidBytes.length != 16) {
            throw new IllegalArgumentException("bytes.length != 16");
        }
        // The swaps run on a copy, so the caller's array is never modified.
        byte[] inputArray = Arrays.copyOf(uuidBytes, uuidBytes.length);
        // Formats other than CSUUID and JUUID leave the byte order unchanged.
        switch (AppSettings.getInstance().getUuidFormat()) {
        case CSUUID:
            swapCsUuidBytes(inputArray);
            break;
        case JUUID:
            swapJUuidBytes(inputArray);
            break;
        default:
            // do nothing
            break;
        }
        return inputArray;
    }

    /**
     * Renders a UUID byte array into the standard human-readable display string.
     * @param valueBytes byte array, assumed to be 16 bytes long
     * @return the dashed hexadecimal form of the bytes
     */
    public static String toString(byte[] valueBytes) {
        // Anything shorter than 11 bytes makes substring throw; a 16-byte input gives the
        // 8-4-4-4-12 groups.
        String interp = BaseEncoding.base16().encode(valueBytes);
        return String.format("%s-%s-%s-%s-%s", interp.substring(0, 8), interp.substring(8, 12),
                interp.substring(12, 16), interp.substring(16, 20), interp.substring(20));
    }
}
