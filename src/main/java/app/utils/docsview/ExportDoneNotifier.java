/*
 * Runnable that shows the absolute path of the task's file in an information dialog on the task's
 * shell. It does nothing once that shell is disposed.
 */
package app.utils.docsview;

import t3.utils.gui.preferences.Dialogs;

class ExportDoneNotifier implements Runnable {

    ExportDoneNotifier(ExportTask task) {
        super();
        this.task = task;
    }

    private final ExportTask task;

    @Override public void run() {
        if (task.shell.isDisposed()) {
            return;
        }

        Dialogs.openInformation(
            task.shell,
            "Export File",
            " BInary field contents exported to " + task.file.getAbsolutePath()
        );
    }
}
