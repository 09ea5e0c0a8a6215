/*
 * Callback from a documents view to start an export; configure does nothing unless overridden.
 */
package app.utils.docsview;

import t3.utils.export2.ExportScope;

public interface DocumentsViewListener {

	boolean startExport();
	
	default void configure(ExportScope scope) {
		
	}
	
	
}
