/*
 * Runs a restore command through ProcessTask and parses each output line with
 * MongoRestore.parseLine, whose events ImportListener maps onto per-collection progress tasks.
 * Options read from the builder at construction decide how progress is shown, and total becomes
 * the number of child operations.
 */
package app.utils.importer;

import java.util.Map;

import org.pmw.tinylog.Logger;

import app.mongo.tools.CommandBuilder;
import app.mongo.tools.MongoRestore;
import app.mongo.tools.RestoreListener;
import t3.tools.ToolOption;
import t3.utils.progress.ProgressTask;

/**
 * THREAD
 * 
 */
public class ImportProcessTask extends ProcessTask {

    protected final boolean archive;
    protected final boolean uncompressed;

    // constructor
    public ImportProcessTask(CommandBuilder builder, ProgressTask parentOperation,
            Map<String, ProgressTask> childOperations) {
        super(builder, parentOperation, childOperations);

        this.archive = builder.isPresent(ToolOption.ARCHIVE);
        this.uncompressed = !builder.isPresent(ToolOption.GZIP);

        this.total.set(childOperations.size());
    }

    private final RestoreListener recordListener = new ImportListener(this);

    @Override
    protected void onLine(String line) {

        Logger.debug("Parsing new line: {0}", line);

        try {
            // Any parse failure is logged and swallowed, so one odd line does not end the output
            // loop in ProcessTask.run.
            MongoRestore.parseLine(line, recordListener);
        } catch (Throwable x) {

            Logger.warn(x, "Parsing output {0}", line);
        }
    }
}
