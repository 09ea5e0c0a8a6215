/*
 * Registers ColumnStateConverter for DocsTableViewState under its version key, supplied through
 * the constructor so each get() creates a new converter.
 */
package app.utils.docsview;

import java.util.Map;
import java.util.function.Supplier;

import app.utils.VersionedConverter;
import app.utils.VersionedSerializer;

class DocsConverterRegistry extends VersionedConverter {

	protected DocsConverterRegistry() {
		super(DocsTableViewState.class);
	}

	@Override
	protected void registerVersions(Map serializers) {
		serializers.put(ColumnStateConverter.VERSION_KEY, (Supplier<VersionedSerializer>) ColumnStateConverter::new);

	}

}
