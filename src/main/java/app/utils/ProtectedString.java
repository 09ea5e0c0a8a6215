package app.utils;

import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.UnaryOperator;

/**
 * A secret such as a password, kept as characters rather than as a String, with a flag telling
 * whether it is stored with the settings or was only given for this session.
 */
public class ProtectedString {

    private char[] value;
    private boolean stored;

    /** An empty secret that is not stored. */
    public ProtectedString() {
        this(new char[0], false);
    }

    /** A stored secret; a null array gives an empty one. */
    public ProtectedString(char[] value) {
        this(value, true);
    }

    public ProtectedString(char[] value, boolean stored) {
        this.value = value == null ? new char[0] : value.clone();
        this.stored = stored;
    }

    /** A stored secret from UTF-8 bytes. */
    public ProtectedString(byte[] bytes) {
        this(bytes == null ? new char[0] : new String(bytes, java.nio.charset.StandardCharsets.UTF_8).toCharArray());
    }

    public ProtectedString(ProtectedString other) {
        this(other == null ? null : other.value, other != null && other.stored);
    }

    public boolean hasValue() {
        return value != null && value.length > 0;
    }

    public boolean isSet() {
        return hasValue();
    }

    /** True when the secret is kept with the settings and holds a value, so nobody has to be asked for it. */
    public boolean isStored() {
        return stored && hasValue();
    }

    public String getValue() {
        return new String(value == null ? new char[0] : value);
    }

    /** Applies the function to a copy of the characters. */
    public <T> T apply(Function<char[], T> function) {
        return function.apply(value == null ? new char[0] : value.clone());
    }

    /** The characters the operator makes of a copy of the secret. */
    public char[] map(UnaryOperator<char[]> operator) {
        return apply(operator);
    }

    public void use(Consumer<char[]> consumer) {
        consumer.accept(value == null ? new char[0] : value.clone());
    }

    public void withChars(Consumer<char[]> consumer) {
        use(consumer);
    }

    /** Tells secrets apart without showing them. */
    @Override
    public String toString() {
        return Integer.toHexString(Arrays.hashCode(value));
    }
}
