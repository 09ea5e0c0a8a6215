/*
 * Runs one mapReduce command on a background thread and feeds its reply into the listener. It
 * builds the command, settles any limit on a sharded collection with the user, and reports output
 * settings and start time. It then runs the command and passes on the counts, output location and
 * inline results. A failed command is thrown out of execute after the end time and running state
 * are set.
 */
package t3.utils.mapreduce;

import com.mongodb.BasicDBList;
import com.mongodb.CommandResult;
import com.mongodb.DBObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.pmw.tinylog.Logger;

import t3.utils.codec.DocumentConverter;
import t3.utils.task.Operation;
import app.utils.connman.Connection3;

/**
 * Executed in order to handle mapReduce invocation
 */
class MapReduceTask extends Operation {
    final String collection;
    final String mapJs;
    final String reduceJs;
    final Map options;
    final Connection3 source;
    final String dbName;
    final MapReduceListener observer;
    final DefaultNotifier defaultNotifier;

    MapReduceTask(DefaultNotifier notifier, String collection, String mapJs, String reduceJs, Map options, Connection3 source, String dbName, MapReduceListener observer) {
        this.defaultNotifier = notifier;
        this.collection = collection;
        this.mapJs = mapJs;
        this.reduceJs = reduceJs;
        this.options = options;
        this.source = source;
        this.dbName = dbName;
        this.observer = observer;
    }

    @Override
    public void execute() {
        // Invalid options make this throw IllegalArgumentException before anything is reported to
        // the observer.
        DBObject cmd = DefaultNotifier.buildMapReduceCommand(this.collection, this.mapJs, this.reduceJs, this.options);
        // The stats lookup runs only when a limit is present, because && stops at the first false.
        if (cmd.containsField("limit") && this.defaultNotifier.isShardedCollection(this.source, this.dbName, this.collection)) {
            // Declining aborts with nothing sent to the server; accepting drops the limit so all
            // matching documents are processed.
            if (!this.observer.confirm("Limit not supported when MapReducing sharded collections.\n\nRun for ALL documents (that satisfy query)?")) {
                this.observer.abort();
                return;
            }
            cmd.removeField("limit");
        }

        Boolean sharded = (Boolean) this.options.get("sharded");
        if (sharded != null) {
            this.observer.setSharded(sharded.booleanValue());
        }

        Boolean nonAtomic = (Boolean) this.options.get("nonAtomic");
        if (nonAtomic != null) {
            this.observer.setNonAtomic(nonAtomic.booleanValue());
        }

        this.observer.setOutputAction((OutputAction) this.options.get("outAction"));
        this.observer.setStartTime(new Date());

        // Blocks this background thread until the server replies.
        CommandResult cr = this.defaultNotifier.getDatabase(this.source, this.dbName).command(cmd);
        // End time and running state are set before the error check, so they are updated even when
        // the command fails.
        this.observer.setEndTime(new Date());
        this.observer.setRunning(false);
        if (cr.getException() != null) {
            throw cr.getException();
        }
        this.observer.setSuccess(true);
        Logger.debug(cr);
        // Counts are read as Number, so both int and long values from the reply work.
        if (cr.containsField("counts")) {
            DBObject counts = (DBObject) cr.get("counts");
            this.observer.setInputCount(((Number) counts.get("input")).longValue());
            this.observer.setOutputCount(((Number) counts.get("output")).longValue());
            this.observer.setEmitCount(((Number) counts.get("emit")).longValue());
        }

        if (cr.containsField("timeMillis")) {
            this.observer.setTimeMillis(((Number) cr.get("timeMillis")).longValue());
        }

        // "result" appears for output to a collection, and "results" for inline output.
        if (cr.containsField("result")) {
            DBObject result = (DBObject) cr.get("result");
            this.observer.setResultCollection(result.get("collection").toString());
            this.observer.setResultDb(result.get("db").toString());
        }

        if (cr.containsField("results")) {
            BasicDBList results = (BasicDBList) cr.get("results");
            List documents = new ArrayList(results.size());

            for (Iterator iterator = results.iterator(); iterator.hasNext(); ) {
                Object o = iterator.next();
                DBObject result = (DBObject) o;
                // Each parsed document is labelled with its _id in string form.
                documents.add(DocumentConverter.parseDocument(result, "" + result.get("_id")));
            }
            this.observer.setResults(documents);
        }
    }
}
