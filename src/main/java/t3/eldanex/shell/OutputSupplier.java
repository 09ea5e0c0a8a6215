/*
 * Marker type for a Supplier of output; it adds no members of its own.
 */
package t3.eldanex.shell;

import java.util.function.Supplier;

public interface OutputSupplier extends Supplier
{
}
