/*
 * Opens the web address of WebLink.TELEMETRY_LEARN_MORE with the desktop's default program,
 * through SWT Program.launch, each time its control is selected.
 */
package t3.utils.gui.preferences;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

class TelemetryLearnMoreListener extends SelectionAdapter {
	final PreferencesDialog          page;

	TelemetryLearnMoreListener(final PreferencesDialog page) {
		super();
		this.page = page;
	}

	@Override
	public void widgetSelected(final SelectionEvent e) {
        Program.launch(WebLink.TELEMETRY_LEARN_MORE.getUrl());
	}
}
