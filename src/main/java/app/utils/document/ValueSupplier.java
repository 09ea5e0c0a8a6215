package app.utils.document;

/**
 * Supplies the text shown for a field in place of its raw value, e.g. a formatted byte size.
 */
@FunctionalInterface
public interface ValueSupplier {

	/**
	 * Text shown instead of the raw value when attached to a field.
	 */
	String getHumanReadableDisplayString();
}
