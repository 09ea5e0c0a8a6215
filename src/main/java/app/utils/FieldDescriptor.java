package app.utils;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A field of a SQL connection, shown by the connection dialog's widgets.
 */
public class FieldDescriptor extends ConfigField {

	public FieldDescriptor(Class type, BiConsumer setter, Function getter, String name) {
		super(type, setter, getter, name);
	}
}
