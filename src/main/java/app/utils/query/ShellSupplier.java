/*
 * Functional source of an Artifact whose lookup may fail with ExecutableException.
 */
package app.utils.query;

import app.utils.Artifact;
import t3.utils.executable.ExecutableException;

@FunctionalInterface
public interface ShellSupplier {

    Artifact get() throws ExecutableException;
}
