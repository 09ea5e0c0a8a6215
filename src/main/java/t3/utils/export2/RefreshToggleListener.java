/*
 * Copies the check button's selection into the page's trimLeadingSpaces format flag each time the
 * button is selected, then calls the page's full refresh instead of a preview-only refresh.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

class RefreshToggleListener extends SelectionAdapter {
	
	final Button toggle; 
	final CsvImportPage2 page;
	
	RefreshToggleListener(CsvImportPage2 page, Button toggle) {
		super();
		this.page = page;
		this.toggle = toggle;
	}
	
	public void widgetSelected(SelectionEvent evt) {
		page.csvFormat.trimLeadingSpaces = toggle.getSelection();
		page.refresh();
	}
}
