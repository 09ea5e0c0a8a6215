package t3.utils.serialization;

import com.thoughtworks.xstream.XStream;

/**
 * Lets XStream read the product's types that live outside the app, veltavio and t3 packages,
 * such as the field statistics reports.
 */
public final class ConverterRegistrar {

	private ConverterRegistrar() {
	}

	public static void registerConverters(XStream xstream) {
		// The ** wildcard also allows every subpackage of these packages.
		xstream.allowTypesByWildcard(new String[] { "fieldstats.**", "schema.**", "eldanex.**" });
	}
}
