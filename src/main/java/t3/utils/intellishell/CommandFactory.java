/*
 * Supplies a CollectionMethodCall on demand; being functional, it can be given as a lambda.
 */
package t3.utils.intellishell;

import t3.utils.converters.call.CollectionMethodCall;

@FunctionalInterface
public interface CommandFactory {
    CollectionMethodCall create();
}
