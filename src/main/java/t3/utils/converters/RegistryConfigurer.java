/*
 * Callback handed a registry so it can register converters on it.
 */
package t3.utils.converters;

public interface RegistryConfigurer {
    void configure(Registry registry);
}
