package app.utils;

import t3.utils.export2.ExportScope;

/** A query tab whose results can be exported. */
public interface Tab {
	boolean exportResults();

	void applyExportOptions(ExportScope scope);

	boolean hasUnsavedChanges();
}
