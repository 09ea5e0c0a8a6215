/*
 * Supplies a forward function and a reverse function as one pair.
 */
package t3.utils.converters;

import java.util.function.Function;

public interface ConverterPair {
    public Function getForwardFunction();
    public Function getReverseFunction();
}
