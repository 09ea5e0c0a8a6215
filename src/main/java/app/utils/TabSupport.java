package app.utils;

import org.eclipse.swt.custom.CTabFolder;

/** A map-reduce tab whose results can be exported. */
public interface TabSupport {
	boolean exportDocuments();

	boolean canDiscard();

	CTabFolder getResultTabs();
}
