/*
 * Selection listener for the dialog's Legend link; each click opens a new SyncDocumentsDialog on
 * the owning MultipleMatchDialog's shell.
 */
package app.docs.diffview;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

import app.comparison.SyncDocumentsDialog;

/**
 * Show legend dialog when link clicked.
 *
 */
class LegendLinkAdapter extends SelectionAdapter
{
	final MultipleMatchDialog	dialog;

	LegendLinkAdapter(final MultipleMatchDialog dialog)
	{
		super();
		this.dialog = dialog;
	}

	@Override
	public void widgetSelected(final SelectionEvent e)
	{
		new SyncDocumentsDialog(this.dialog.getShell()).open();
	}
}
