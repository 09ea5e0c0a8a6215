/*
 * Accepts conversion functions by type, by pair, or through a configurer.
 */
package t3.utils.converters;

import java.util.function.Function;

public interface Registry {
    void register(RegistryConfigurer registry);

    void register(Class type, Function converter);

    void register(ConverterPair save);
}
