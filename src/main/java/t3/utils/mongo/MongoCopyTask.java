/*
 * Copies documents from a source collection to a target collection by _id, driven by a list of
 * SyncPair id pairs plus an optional list of ids to delete from the target. direction picks which
 * side of each pair holds the source id. Each copied pair is rewritten in place: marked is set
 * and, except on upsert, both ids become the source id, so callers see the changes in the same
 * list. execute resets processed, removed and skipped, while writes add to Operation's count.
 */
package t3.utils.mongo;

import com.mongodb.BasicDBObject;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.WriteConcern;

import java.util.List;

import app.utils.connman.Connection3;
import app.utils.docsview.TaskProgress;
import app.utils.sides.DiffSide;
import app.utils.sides.SyncPair;
import t3.utils.task.Operation;

public class MongoCopyTask extends Operation implements TaskProgress
{
    /**
     * Raw lists: sources holds SyncPair elements, cast in execute; deletions holds target ids and
     * may be null.
     */
    private final List sources;
    private final List deletions;
    private final DiffSide direction;
    private final boolean upsert;
    private final Connection3 sourceClient;
    private final String sourceDb;
    private final String sourceCollection;
    private final Connection3 targetClient;
    private final String targetDb;
    private final String targetCollection;

    private volatile boolean started = false;
    private volatile boolean finished = false;
    private volatile boolean cancelled = false;
    /**
     * Sum of sources and deletions, fixed at construction.
     */
    private volatile long total = 0;

    /**
     * Pairs with no target id whose source id already exists in the target.
     */
    private int skipped = 0;
    
    /**
     * Every pair visited, even one with a null source id or an absent source document; removed
     * counts the deletion ids attempted.
     */
    private int processed = 0;
    private int removed = 0;

    public MongoCopyTask(List sources, List deletions, DiffSide direction, boolean upsert,
            Connection3 sourceClient, String sourceDb, String sourceCollection, Connection3 targetClient,
            String targetDb, String targetCollection)
    {

        this.sources = sources;
        this.deletions = deletions;
        this.direction = direction;
        this.upsert = upsert;
        this.sourceClient = sourceClient;
        this.sourceDb = sourceDb;
        this.sourceCollection = sourceCollection;
        this.targetClient = targetClient;
        this.targetDb = targetDb;
        this.targetCollection = targetCollection;

        this.total = sources.size();
        if (deletions != null) {

            total += deletions.size();
        }
    }

    @Override
    public boolean hasStarted()
    {
        return started;
    }

    @Override
    public boolean isBusy()
    {
        return started && !finished;
    }

    @Override
    public void cancel()
    {
        cancelled = true;
    }

    @Override
    public long getProgressTotal()
    {
        return this.processed + this.removed;
    }

    @Override
    public long getProgressCurrent()
    {
        // Swapped as in DocumentRetriever: this returns the total, getProgressTotal the count done.
        return total;
    }

    public int getSkipped()
    {
        return this.skipped;
    }

    @Override
    public void execute()
    {

        started = true;
        finished = false;
        cancelled = false;
        skipped = 0;
        processed = 0;
        removed = 0;
        try {

            // Both clients are cast to MongoClient, so each Connection3 must hold one; the legacy
            // DBCollection API is used throughout.
            DBCollection sourceColl = ((MongoClient) sourceClient.getClient()).getDB(sourceDb)
                    .getCollection(sourceCollection);
            DBCollection targetColl = ((MongoClient) targetClient.getClient()).getDB(targetDb)
                    .getCollection(targetCollection);

            for (SyncPair pair : (List<SyncPair>) sources) {

                if (cancelled) {

                    break;
                }

                Object source;
                Object target;

                // With DiffSide.SOURCE the first id is read and the second written; any other side
                // reverses them.
                if (direction == DiffSide.SOURCE) {

                    source = pair.first;
                    target = pair.second;
                }
                else {

                    source = pair.second;
                    target = pair.first;
                }

                processed++;

                if (source == null) {

                    continue;
                }

                // findOne with a plain id object looks the document up by _id; a missing source
                // document leaves the pair untouched.
                DBObject doc = sourceColl.findOne(source);

                if (doc != null) {

                    // With no target id the source document is inserted under its own id, unless
                    // the target already has that id; that case counts as skipped and leaves the
                    // pair unmarked.
                    if (target == null) {

                        if (targetColl.findOne(source) != null) {

                            skipped++;
                            continue;
                        }
                        else {

                            targetColl.insert(doc, WriteConcern.ACKNOWLEDGED);
                            count++;

                            pair.second = source;
                            pair.first = source;
                            pair.marked = true;
                            continue;
                        }
                    }

                    // Upsert keeps the target id: the source document's _id is replaced by target
                    // and written with upsert on and multi off, so the pair's ids stay as they
                    // were. Example: source id A and target id B yield a target document B holding
                    // A's fields.
                    if (upsert) {

                        doc.put("_id", target);
                        targetColl.update(new BasicDBObject("_id", target), doc, true, false,
                                WriteConcern.ACKNOWLEDGED);
                        pair.marked = true;
                        count++;
                    }
                    else {

                        // Without upsert the target document is deleted and the source one
                        // inserted with its own id, so both sides of the pair become the source
                        // id.
                        targetColl.remove(new BasicDBObject("_id", target));
                        targetColl.insert(doc, WriteConcern.ACKNOWLEDGED);
                        count++;

                        pair.second = source;
                        pair.first = source;
                        pair.marked = true;
                    }
                }
            }

            // Deletions run after all pairs; removed is counted before each remove call, so a
            // failing remove is already counted.
            if (deletions != null) {

                for (Object id : deletions) {

                    removed++;

                    targetColl.remove(new BasicDBObject("_id", id), WriteConcern.ACKNOWLEDGED);
                }
            }
        }
        catch (Exception e) {

            throw e;
        }
        finally {

            finished = true;
        }
    }

    public int getProcessed()
    {
        
        return this.processed;
    }

    public int getRemoved()
    {
        
        return this.removed;
    }
}
