package app.utils;

import java.util.function.BiConsumer;
import java.util.function.Function;

/**
 * A setting of a settings object: its type, its label, and how it is read and written. The
 * editors of app.utils.gui show one field each.
 */
public class ConfigField {

	private final Class type;
	private final BiConsumer setter;
	private final Function getter;
	private final String name;

	public ConfigField(Class type, BiConsumer setter, Function getter, String name) {
		this.type = type;
		this.setter = setter;
		this.getter = getter;
		this.name = name;
	}

	public Class getType() {
		return type;
	}

	/** The label of the field. */
	public String getName() {
		return name;
	}

	@SuppressWarnings("unchecked")
	public Object getValue(Object target) {
		return getter.apply(target);
	}

	@SuppressWarnings("unchecked")
	public void setValue(Object target, Object value) {
		setter.accept(target, value);
	}
}
