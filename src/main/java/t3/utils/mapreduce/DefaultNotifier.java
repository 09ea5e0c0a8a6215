/*
 * Starts mapReduce and shard-check jobs on background threads and supplies the helpers those jobs
 * call: getDatabase for a driver DB, isShardedCollection from collection stats, and
 * buildMapReduceCommand, which turns an options map into the server command document. mapReduce
 * pairs a MapReduceTask with a CompletionTask. mapReducePreview rewrites the map function and
 * options, then goes through mapReduce with a PreviewResultListener placed in front of the
 * caller's listener. The remaining methods check JSON syntax, optionally validate map, reduce and
 * finalize functions, build find/sort/limit stages, and convert between script text and options
 * maps. Options are a raw Map keyed by MapReduceKeys constants, with outAction holding an
 * OutputAction.
 */
package t3.utils.mapreduce;

import com.google.common.base.Strings;
import com.google.common.io.Files;
import com.mongodb.BasicDBObject;
import com.mongodb.CommandResult;
import com.mongodb.DB;
import com.mongodb.DBCollection;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import java.util.function.Function;

import org.pmw.tinylog.Logger;

import t3.utils.cursor.walk.QueryParser;
import t3.utils.json.bson.JsonParser;
import t3.utils.task.BackgroundTasks;
import t3.utils.task.ConsumerTask;
import app.utils.connman.Connection3;
import t3.utils.converters.call.ShellMethodCall;
import t3.utils.json.JsonParseException;

/**
 * Fetches and renders MapReduce results
 */
public class DefaultNotifier implements Notifier {
    /**
     * The flag is public and static, so one switch is shared by every instance. It starts as true,
     * and while it is true the three validate methods return null without parsing anything.
     */
    public static boolean skipValidation = true;
    /**
     * Returns mapReduce enabled DB
     * @param conn Connection
     * @param dbName DB name
     * @return DB (never null)
     */
    protected DB getDatabase(Connection3 conn, String dbName) {
        // Assumes the connection's client is a MongoClient; any other client type fails the cast
        // with ClassCastException.
        return ((MongoClient) conn.getClient()).getDB(dbName);
    }

    @Override
    public void checkSharded(Connection3 conn, String dbName, String collectionName, Consumer callback, Consumer errorCallback) {        
        // The caller's callback goes to two places: ShardCheckTask, which feeds it the Boolean
        // result from the background thread, and the ConsumerTask used as the completion handler
        // together with the error callback.
        ConsumerTask ct = new ConsumerTask(callback, errorCallback);
        BackgroundTasks.startThread(new ShardCheckTask(this, callback, conn, dbName, collectionName), null, ct);
    }

    /**
     * Returns <code>true</code> if target collection is sharded
     * @param conn Connection
     * @param dbName DB name
     * @param collectionName Collection name
     * @return <code>true</code> if target collection is sharded
     */
    protected boolean isShardedCollection(Connection3 conn, String dbName, String collectionName) {
        // Each call reads the collection stats from the server, which costs a round trip;
        // MapReduceTask calls it only when the command carries a limit.
        final DB db = getDatabase(conn, dbName);
        final DBCollection collection = db.getCollection(collectionName);
        final CommandResult stats = collection.getStats();
        // A missing "sharded" field counts as not sharded; a present one must be a Boolean or the
        // cast fails.
        return stats.get("sharded") != null && (Boolean) stats.get("sharded");
    }

    @Override
    public void mapReduce(Connection3 source, String dbName, String collection, String mapJs, String reduceJs, Map options, MapReduceListener observer) {
        // A null options map becomes an immutable empty map, so buildMapReduceCommand then throws
        // inside the task because no output action is set.
        options = options != null ? options : Collections.emptyMap();
        BackgroundTasks.startThread(new MapReduceTask(this, collection, mapJs, reduceJs, options, source, dbName, observer), null, new CompletionTask(this, observer));
    }

    @Override
    public void mapReducePreview(Connection3 source, String dbName, String collection, String mapJs, Map options, MapReduceListener listener, boolean keepMetadata) {
        // Preview is refused for servers older than 3.2; the listener gets a fatal error and no
        // task starts.
        if (!source.isMajorMinorOrLater(3, 2)) {
            listener.onError(new Exception("map() preview is not supported for MongoDB versions < 3.2."), true);
            return;
        }
        try {
            // This code is injected at the start of the map body. It saves the real emit and
            // replaces it with one that emits a whole preview record as the key, with an empty
            // object as the value. The record holds the current document's _id, the document
            // itself, the emitted key and value, and a Math.random() uuid. Because of the random
            // uuid every emitted key is distinct, so each emission shows up as its own result row.
            final String previousContextStart = "var _____original_emit_MC_preview = emit;" +
                    "var _____id_MC_preview = this._id;" +
                    "var _____doc_MC_preview = this;" +
                    "emit = function (key, value) {" +
                    "_____original_emit_MC_preview({_id: _____id_MC_preview,source_document:_____doc_MC_preview,key:key,value:value,uuid:Math.random()}, {});};\n";

            // Injected at the end of the body and, through FunctionBodyDecorator, before each
            // top-level return, so emit is restored whichever way the map function exits.
            final String previousContextEnd = "\nemit = _____original_emit_MC_preview;";

            // These edits act on the caller's map in place. With finalize gone no finalize step
            // runs, and with outAction set to INLINE buildMapReduceCommand writes out as {inline:
            // 1}, so results come back in the command reply.
            options.remove("finalize");
            options.remove("reduce");
            options.remove("out");
            options.put("outAction", OutputAction.INLINE);
            mapJs = JsFunctionDecorator.decorate(mapJs, previousContextStart, previousContextEnd);
            // The wrapped emit makes every key unique, so reduce never has values to combine; this
            // stub that returns an empty object only fills the command's required reduce function.
            final String reduce = "function (key, values) { return {}; }";
            options.put("map", mapJs);
            options.put("reduce", reduce);

            // The preview listener sits between the task and the caller's listener, rewriting
            // setResults and passing all other calls through.
            mapReduce(source, dbName, collection, mapJs, reduce, options, new PreviewResultListener(this, listener, keepMetadata));
        } catch (Throwable t) {
            // Any Throwable from decorating the map function or starting the task is logged and
            // handed to the listener as fatal rather than thrown.
            Logger.error(t);
            listener.onError(t, true);
        }
    }

    @Override
    public String checkSyntax(String stmt) {
        try {
            // Only JSON syntax is checked and the parsed value is discarded; valid text returns
            // null.
            new JsonParser().parse(stmt);
            return null;
        } catch (JsonParseException e) {
            // unwrap ex
            final String msg  = e.getMessage();
            // A JsonParseException without a message still yields a non-null result, so callers
            // can treat any non-null return as invalid.
            return msg == null ? "Parsing error" : msg;
        }
    }

    @Override
    public String validateMapFunction(String js) {
        if (skipValidation) return null;

        final QueryParser parser = new QueryParser(js);
        if (!parser.isValid()) {
            // Each parser error is joined with ", " after a prefix naming the function type.
            return "Invalid map function: " + String.join(", ", parser.getErrors());
        }
        // A map function must produce an empty field list from the parser; any entry is rejected.
        if (!parser.getFields().isEmpty()) {
            return "map function should expect no arguments";
        }
        return null;
    }

    @Override
    public String validateReduceFunction(String js) {
        if (skipValidation) return null;

        final QueryParser parser = new QueryParser(js);
        if (!parser.isValid()) {
            return "Invalid reduce function: " + String.join(", ", parser.getErrors());
        }
        // Reduce needs exactly two entries, for key and values; one or three both fail.
        if (parser.getFields().size() != 2) {
            return "reduce function should expect 2 arguments: 'key' & 'values'";
        }
        return null;
    }

    @Override
    public String validateFinalizeFunction(String js) {
        if (skipValidation) return null;

        final QueryParser parser = new QueryParser(js);
        if (!parser.isValid()) {
            return "Invalid finalize() function: " + String.join(", ", parser.getErrors());
        }
        // Finalize has the same two-entry rule as reduce, with its own message.
        if (parser.getFields().size() != 2) {
            return "Invalid finalize() function: Should expect two arguments.";
        }
        return null;
    }

    /**
     * Builds the mapReduce command document
     * @param coll Source collection
     * @param map Map function
     * @param reduce Reduce function
     * @param options Map/Reduce options
     * @return Command object
     */
    protected static DBObject buildMapReduceCommand(String coll, String map, String reduce, Map options) {
        // Parses an option's string form as JSON for query, sort and scope, turning parse failures
        // into IllegalArgumentException with the parser message. Callers check containsKey first,
        // so the key is present.
        final Function<String, Object> toDBObject = key -> {
            try {
                return new JsonParser().parse(options.get(key).toString());
            } catch (JsonParseException e) {
                throw new IllegalArgumentException(e.getMessage());
            }
        };

        // Example: coll "orders" with options {outAction: MERGE, out: "totals", db: "stats",
        // sharded: true} gives {mapReduce: "orders", map, reduce, out: {merge: "totals", db:
        // "stats", sharded: true}}.
        final DBObject cmd = new BasicDBObject("mapReduce", coll);
        cmd.put("map", map);
        cmd.put("reduce", reduce);

        // fetch out
        final DBObject out = new BasicDBObject();
        // outAction is required, and its toString key ("inline", "replace", "merge" or "reduce")
        // becomes the field name inside out.
        final OutputAction action = (OutputAction) options.get(MapReduceKeys.OUT_ACTION);
        if (action == null) {
            throw new IllegalArgumentException("Output action must be specified: inline, merge, reduce, replace");
        } else if (action == OutputAction.INLINE) {
            // Inline output ignores the out, db, sharded and nonAtomic options.
            out.put(action.toString(), 1);
        } else {
            // Every non-inline action needs a non-empty target collection name.
            final String collection = (String) options.get(MapReduceKeys.OUT);
            if (collection == null || collection.isEmpty()) {
                throw new IllegalArgumentException("Output collection must be specified");
            }
            out.put(action.toString(), collection);
            if (options.containsKey(MapReduceKeys.DB)) out.put(MapReduceKeys.DB, options.get(MapReduceKeys.DB).toString());
            // sharded and nonAtomic are copied only for merge and reduce; for replace they are
            // dropped even when set.
            if (action == OutputAction.MERGE || action == OutputAction.REDUCE) {
                final Boolean sharded = (Boolean) options.get(MapReduceKeys.SHARDED);
                if( sharded != null ) out.put(MapReduceKeys.SHARDED, sharded);
                final Boolean nonAtomic = (Boolean) options.get(MapReduceKeys.NON_ATOMIC);
                if( nonAtomic != null ) out.put(MapReduceKeys.NON_ATOMIC, nonAtomic);
            }
        }
        cmd.put(MapReduceKeys.OUT, out);

        // query, sort and scope are parsed into documents only when their key exists, so an absent
        // key adds nothing to the command.
        if (options.containsKey(MapReduceKeys.QUERY)) {
            cmd.put(MapReduceKeys.QUERY, toDBObject.apply(MapReduceKeys.QUERY));
        }
        
        if (options.containsKey(MapReduceKeys.FINALIZE)) {
            // as string, trust it
            cmd.put(MapReduceKeys.FINALIZE, options.get(MapReduceKeys.FINALIZE).toString());
        }
        if (options.containsKey(MapReduceKeys.SORT)) {
            cmd.put(MapReduceKeys.SORT, toDBObject.apply(MapReduceKeys.SORT));
        }
        if (options.containsKey(MapReduceKeys.SCOPE)) {
            cmd.put(MapReduceKeys.SCOPE, toDBObject.apply(MapReduceKeys.SCOPE));
        }

        // The limit may be an Integer, or any value whose string decodes as an integer: "25" gives
        // 25 and "0x10" gives 16, while "ten" is rejected.
        if (options.containsKey(MapReduceKeys.LIMIT)) {
            int cnt;
            try {
                cnt = (Integer) options.get(MapReduceKeys.LIMIT);
            } catch (ClassCastException e) {
                // try string as fallback
                try {
                    cnt = Integer.decode(options.get(MapReduceKeys.LIMIT).toString());
                } catch (NumberFormatException ex) {
                    throw new IllegalArgumentException("Invalid 'limit' object");
                }
            }
            // Zero and negative limits are rejected here, whereas buildQueryStages treats them as
            // no limit.
            if (cnt <= 0) {
                throw new IllegalArgumentException("Limit must be positive");
            }
            cmd.put(MapReduceKeys.LIMIT, cnt);
        }
        return cmd;
    }

    @Override
    public String toScript(Map source, Map originalSource) {
        // A new builder with a new parser is created on each call; originalSource may be null.
        return new MapReduceScriptBuilder(new MapReduceScriptParser()).generateScript(source, originalSource);
    }

    @Override
    public Map parseOptions(String cmdString) {
        return MapReduceScriptParser.parseMapReduceOptions(cmdString);
    }

    @Override
    public List buildQueryStages(String query, String sort, int limit) throws Exception {
        final List stages = new ArrayList<>();
        // Null query and sort are treated as empty strings and trimmed before parsing.
        final String tQuery = Strings.nullToEmpty(query).trim();
        final String tSort = Strings.nullToEmpty(sort).trim();
        try {
            // Stages always come in the order find, then optional sort, then optional limit. For
            // example, query "{a: 1}", sort "" and limit 5 give [find({a: 1}), limit(5)]. A parse
            // failure becomes a plain Exception with a fixed message.
            stages.add(new ShellMethodCall("find", new JsonParser().parse(tQuery)));
        } catch (JsonParseException e) {
            throw new Exception("Invalid query string");
        }
        // sort optional
        if( !tSort.isEmpty() ){
            try {
                stages.add(new ShellMethodCall("sort", new JsonParser().parse(tSort)));
            } catch (JsonParseException e) {
                throw new Exception("Invalid sort string");
            }
        }
        // limit optional
        if( limit > 0 ){            
            // A limit of zero or less adds no stage.
            stages.add(new ShellMethodCall("limit", limit));
        }
        return stages;
    }

    /**
     * Development round trip: reads a script file, parses it into options, renders them back to a
     * script and parses that again, printing each step; errors are only logged.
     */
    public static void main(String[] args) {
        try {
            final String source = Files.toString(new File("/home/dev/psuite/map_reduce_test/test_enron3.js"), Charset.defaultCharset());
            System.out.println("Input file:\n--- START ---\n" + source + "\n--- END ---");

            final Notifier n = new DefaultNotifier();
            final Map<String, Object> map = n.parseOptions(source);
            System.out.println("\n\nOptions read are:");
            map.forEach((key, value) -> {
                System.out.println("\t" + key+": "+ value);
            });

            System.out.println("\nAnd back!");
            final String script = n.toScript(map, null);
            System.out.println(script);
            System.out.println("\n\nAnd back-to-back again");
            System.out.println("Options read are:");
            n.parseOptions(script).forEach((key, value) -> System.out.println("\t" + key+": '"+ value+"'"));
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
