package t3.utils.codec;

/**
 * Converts UUIDs between the "raw" 16-byte array and a string representation.
 */
public abstract class UuidConverter {
    /**
     * Parses data into a 16-byte array UUID.
     * @param data hexadecimal-encoded string (may have spaces, dashes, etc)
     * @return a 16-byte array containing the bytes of a UUID
     */
    public abstract byte[] parseBytes(String data);

    /**
     * Translates a 16-byte binary array into the desired string representation.
     * @param uuidBytes a byte[] representation, exactly 16 bytes containing the data of a UUID
     * @return the string-encoded form of the given array
     */
    public abstract String toString(byte[] uuidBytes);

    /**
     * Creates a new random UUID according to the derived class's rules.
     * @return string-encoded UUID
     */
    public abstract String generateString();

    /**
     * Provides an easy-to-understand explanation for why the UUID module could not parse a
     * string.
     * @param data the string that was attempted to be converted
     * @return the reason why the string is invalid
     */
    public abstract String validationMessage(String data);
}
