/*
 * Opens the enterprise download link with the platform's default handler when the bound control is
 * selected. The stored dialog is not read by the handler.
 */
package app.utils.connman;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.program.Program;

import app.utils.WebLink;

class OpenEnterpriseDownloadAdapter extends SelectionAdapter {
    final ConnectionDialog dialog;

    OpenEnterpriseDownloadAdapter(ConnectionDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void widgetSelected(SelectionEvent e) {
        Program.launch(WebLink.DOWNLOAD_ENTERPRISE.getUrl());
    }
}
