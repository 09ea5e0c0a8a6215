/*
 * Copies the summary page's "Disable cursor timeout" checkbox state into the wizard's
 * noCursorTimeout flag each time the checkbox is toggled.
 */
package t3.utils.export2;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

class CursorTimeoutListener extends SelectionAdapter {
	final ExportSummaryPage summaryPage;

	CursorTimeoutListener(ExportSummaryPage summaryPage) {
		this.summaryPage = summaryPage;
	}

	@Override
	public void widgetSelected(SelectionEvent e) {
		// The flag changes only on a toggle, so until the first click the wizard keeps whatever
		// value it held before.
		summaryPage.wizard.noCursorTimeout = summaryPage.disableTimeoutCheck.getSelection();


	}
}
