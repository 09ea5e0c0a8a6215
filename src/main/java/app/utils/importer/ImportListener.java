/*
 * Receives restore-tool events parsed from output lines and routes them to the owning
 * ImportProcessTask. Per-collection events reach a child operation through forOperation under the
 * name database.collection. Tool-wide messages and failures go to the parent operation.
 * onCountedMessage both advances the owner's finished count and completes that collection's
 * operation.
 */
package app.utils.importer;

import app.mongo.tools.RestoreListener;
import app.utils.TextUtils;
import app.utils.docsview.LogLevel;

class ImportListener implements RestoreListener {

    final ImportProcessTask owner;

    ImportListener(ImportProcessTask owner) {

        this.owner = owner;
    }

    @Override
    public void onLevelMessage(String database, String collection, String message, LogLevel level) {

        owner.forOperation(ProcessTask.qualifyName(database, collection),
                operation -> operation.log(message, 0, level));
    }

    @Override
    public void onProgress(String database, String collection, long progress, long total) {

        // Without a GZIP option the progress and total are passed to the operation's bar; with
        // GZIP only the running count is shown as status text and total is unused.
        if (owner.uncompressed) {

            owner.forOperation(ProcessTask.qualifyName(database, collection), operation -> {
                operation.updateProgress(progress, total);
            });
        } else {

            owner.forOperation(ProcessTask.qualifyName(database, collection), operation -> {
                String message = "Imported " + TextUtils.formatNumber(progress);
                operation.setStatus(message, 0);
            });
        }
    }

    @Override
    public void fail(String message) {

        owner.fail("Error", message);
    }

    @Override
    public void onCountedMessage(String database, String collection, String message, long count) {

        // Each counted message adds one toward owner.total, which is the number of child
        // operations; the increment happens even if the name matches no operation.
        owner.progress.incrementAndGet();
        owner.forOperation(ProcessTask.qualifyName(database, collection), operation -> {
            operation.log(message, 0, LogLevel.NORMAL);
            operation.complete();
        });
    }

    @Override
    public void onMessageWithLevel(String message, LogLevel level) {

        owner.logMessage(message, level);
    }
}
