/*
 * Copies the check button's selection into the page's noArrays format flag each time the button is
 * selected, then rebuilds the preview with the page's current preview row count.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class ApplyToggleListener extends SelectionAdapter {
	
	final Button toggle; 
	final CsvImportPage2 page;
	
	ApplyToggleListener(CsvImportPage2 page, Button toggle) {
		super();
		this.page = page;
		this.toggle = toggle;
	}
	
	public void widgetSelected(SelectionEvent evt) {
		page.csvFormat.noArrays = toggle.getSelection();
		page.refreshPreview(page.previewRows);
	}
}
