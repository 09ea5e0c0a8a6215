/*
 * Non-instantiable holder with no members; the private constructor blocks instances.
 */
package t3.veltavio.schema;

public class SchemaUtils {

	private SchemaUtils() {}

}
