/*
 * Consumer of exceptions that passes each one to the view's static showWriteError, together with
 * the shell given at construction and a fixed title and message.
 */
package app.utils.docsview;

import java.util.function.Consumer;

import org.eclipse.swt.widgets.Shell;

class ExportErrorHandler implements Consumer<Exception> {

    ExportErrorHandler(AbstractDocsView owner, Shell shell) {
        super();
        this.owner = owner;
        this.shell = shell;
    }

    private final AbstractDocsView owner;
    private final Shell shell;

    @Override public void accept(Exception error) {
        AbstractDocsView.showWriteError(shell, "Export File", "Error writing to file", error);
    }
}
