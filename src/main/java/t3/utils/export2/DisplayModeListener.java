/*
 * Stores the DisplayMode given at construction as the page's empty-field strategy each time its
 * widget is selected, then rebuilds the preview with the page's current preview row count.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import t3.utils.export.conflict.DisplayMode;

class DisplayModeListener extends SelectionAdapter {
	
	private final DisplayMode mode;
	final CsvImportPage2 page;
	
	DisplayModeListener(CsvImportPage2 page, DisplayMode mode) {
		super();
		this.page = page;
		this.mode = mode;
	}
	
	public void widgetSelected(SelectionEvent evt) {
		page.csvFormat.emptyFieldStrategy = mode;
		page.refreshPreview(page.previewRows);
	}
}
