package app.utils;

import t3.utils.export2.ExportScope;

/** An aggregation tab whose results can be exported. */
public interface ConnectionAware {
	boolean exportResults();

	void applySettings(ExportScope scope);

	boolean isDirty();
}
