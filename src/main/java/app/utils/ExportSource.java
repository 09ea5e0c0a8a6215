package app.utils;

import org.eclipse.swt.custom.CTabFolder;

import t3.utils.export2.ExportScope;

/** A shell tab whose results can be exported. */
public interface ExportSource {
	boolean exportSelectedData();

	void setExportScope(ExportScope scope);

	boolean isRestartable();

	CTabFolder getResultTabs();
}
