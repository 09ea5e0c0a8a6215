/*
 * Runnable that keeps a shell, title, message and error and opens an error dialog with them when
 * run. It skips the dialog if the shell has been disposed before the runnable executes.
 */
package app.utils.docsview;

import org.eclipse.swt.widgets.Shell;

import t3.utils.gui.preferences.Dialogs;

final class ErrorDisplayRunnable implements Runnable {

    ErrorDisplayRunnable(Shell shell, String title, String message, Throwable error) {
        super();
        this.shell = shell;
        this.title = title;
        this.message = message;
        this.error = error;
    }

    private final Shell shell;
    private final String title;
    private final String message;
    private final Throwable error;

    @Override public void run() {
        if (shell.isDisposed()) {
            return;
        }

        Dialogs.showError(
            shell,
            title,
            message,
            error
        );
    }
}
