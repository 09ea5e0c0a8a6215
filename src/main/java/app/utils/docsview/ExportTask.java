/*
 * Runnable that, while its shell is still open, queues an ExportDoneNotifier on the shell's
 * display, so the completion dialog is shown later on the UI thread.
 */
package app.utils.docsview;

import java.io.File;

import org.eclipse.swt.widgets.Shell;

class ExportTask implements Runnable {

    ExportTask(AbstractDocsView owner, Shell shell, File file) {
        super();
        this.owner = owner;
        this.shell = shell;
        this.file = file;
    }

    private final AbstractDocsView owner;
    /**
     * Package-visible so ExportDoneNotifier can read the shell and file.
     */
    final Shell shell;
    final File file;

    public void run() {
        if (shell.isDisposed()) {
            return;
        }

        shell.getDisplay().asyncExec(new ExportDoneNotifier(this));
    }
}
