/*
 * Three-argument counterpart of Consumer; andThen returns a consumer that runs this one and then
 * the given one on the same three arguments.
 */
package app.utils;

import java.util.Objects;

@FunctionalInterface
public interface TriConsumer<A, B, C> {
    void accept(A a, B b, C c);

    default TriConsumer<A, B, C> andThen(TriConsumer<A, B, C> after) {
        Objects.requireNonNull(after);
        return (a, b, c) -> {
            accept(a, b, c);
            after.accept(a, b, c);
        };
    }
}
