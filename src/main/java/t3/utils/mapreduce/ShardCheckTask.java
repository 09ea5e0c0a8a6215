/*
 * Background operation that asks DefaultNotifier whether a collection is sharded and passes the
 * answer to the callback.
 */
package t3.utils.mapreduce;

import java.util.function.Consumer;

import t3.utils.task.Operation;
import app.utils.connman.Connection3;

/**
 * Executed in order to 'check' if target collection is sharded or not
 */
class ShardCheckTask extends Operation {
    final Consumer callback;
    final Connection3 conn;
    final String dbName;
    final String collectionName;
    final DefaultNotifier defaultNotifier;

    ShardCheckTask(DefaultNotifier notifier, Consumer callback, Connection3 conn, String dbName, String collectionName) {
        this.defaultNotifier = notifier;
        this.callback = callback;
        this.conn = conn;
        this.dbName = dbName;
        this.collectionName = collectionName;
    }

    @Override
    public void execute() {
        // The callback gets a Boolean on the worker thread; if the stats lookup throws, the
        // callback is not called.
        this.callback.accept(Boolean.valueOf(this.defaultNotifier.isShardedCollection(this.conn, this.dbName, this.collectionName)));
    }
}
