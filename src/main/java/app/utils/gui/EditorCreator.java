/*
 * Builds an editor from an untyped parent, setting and value supplier.
 */
package app.utils.gui;

import java.util.function.Supplier;

@FunctionalInterface
public interface EditorCreator {
	Object apply(Object parent, Object setting, Supplier valueSupplier);
}
