package t3.utils.completion;

import com.google.common.base.Joiner;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.bson.Document;
import org.eclipse.jface.text.contentassist.CompletionProposal;
import org.eclipse.jface.text.contentassist.ICompletionProposal;
import org.eclipse.swt.graphics.Image;
import org.pmw.tinylog.Logger;

import app.utils.EnvironmentElement;
import app.utils.ShellTextUtils;
import app.utils.SettingsSource;
import app.utils.TextUtils;
import t3.utils.editor.ElementType;
import t3.utils.editor.HelpPopup;
import app.utils.gui.ImageLoader;

/**
 * Computes MongoDB shell completion proposals from the local environment and static member lists.
 */
public abstract class MongoCompleter {
    private static Image databaseIcon;
    private static Image collectionIcon;
    private static Image helperIcon;
    private static Image objectIcon;
    private static Image functionIcon;
    private static Image otherIcon;
    private static String docsBaseUrl = "https://docs.mongodb.com/manual/reference/method/";
    
    private static Document docEntry(Object... elements) {
        String link = (String) elements[0];
        List documents = new ArrayList();
        
        for (int i = 1; i < elements.length; i += 2) {
            ElementType type = (ElementType) elements[i];
            String content = (String) elements[i + 1];
            documents.add(
                    new Document()
                        .append("type", type.toString())
                        .append("value", content)
            );
        }
        
        return new Document().append("link", link).append("elements", documents);
    }
    
    /**
     * MongoDB operator keywords.
     */
    private final static ImmutableSet<String> operatorNames = ImmutableSet.of(
            "$eq", "$gt", "$gte", "$lt", "$lte", "$ne", "$in", "$nin", "$or", "$and", "$not", "$nor",
            "$exists", "$type", "$mod", "$regex", "$text", "$search", "$language",
            "$diacriticSensitive", "$caseSensitive", "$where", "$geoWithin", "$geoIntersects",
            "$near", "$nearSphere", "$all", "$elemMatch", "$size", "$bitsAllSet", "$bitsAnySet",
            "$bitsAllClear", "$bitsAnyClear", "$comment", "$", "$elemMatch", "$meta", "$slice",
            "$inc", "$mul", "$rename", "$setOnInsert", "$set", "$unset", "$min", "$max", "$currentDate",
            "$", "$addToSet", "$pop", "$pullAll", "$pull", "$pushAll", "$push", "$each", "$slice",
            "$sort", "$position", "$bit", "$isolated", "$collStats", "$project", "$match", "$redact",
            "$limit", "$skip", "$unwind", "$group", "$sample", "$sort", "$geoNear", "$lookup",
            "$out", "$indexStats", "$facet", "$bucket", "$bucketAuto", "$sortByCount", "$addFields",
            "$replaceRoot", "$count", "$graphLookup", "$and", "$or", "$not", "$setEquals",
            "$setIntersection", "$setUnion", "$setDifference", "$setIsSubset", "$anyElementTrue",
            "$allElementsTrue", "$cmp", "$eq", "$gt", "$gte", "$lt", "$lte", "$ne",
            "$abs", "$add", "$ceil", "$divide", "$exp", "$floor", "$ln", "$log", "$log10", "$mod",
            "$multiply", "$pow", "$sqrt", "$subtract", "$trunc", "$concat", "$indexOfBytes",
            "$indexOfCP", "$split", "$strcasecmp", "$strLenBytes", "$strLenCP", "$strcasecmp", "$substr",
            "$substrBytes", "$substrCP", "$toLower", "$toUpper", "$meta", "$arrayElemAt",
            "$concatArrays", "$filter", "$indexOfArray", "$isArray", "$range", "$reverseArray",
            "$reduce", "$size", "$slice", "$zip", "$in", "$map", "$let", "$literal",
            "$dayOfYear", "$dayOfMonth", "$dayOfWeek", "$year", "$month", "$week",
            "$hour", "$minute", "$second", "$millisecond", "$dateToString", "$isoDayOfWeek",
            "$isoWeek", "$isoWeekYear", "$cond", "$ifNull", "$switch", "$type",
            "$sum", "$avg", "$first", "$last", "$max", "$min", "$push", "$addToSet",
            "$stdDevPop", "$stdDevSamp", "$comment", "$explain", "$hint", "$maxScan", "$maxTimeMS",
            "$max", "$min", "$orderby", "$returnKey", "$showDiskLoc", "$snapshot", "$query",
            "$natural"
            );
    private static ImmutableList operatorProposals() {
        ImmutableList.Builder builder = ImmutableList.builder();
        for (String key : operatorNames) {
            builder.add(
                    new EnvironmentElement(key, "operator", "")
            );
        }
        return builder.build();
    }
    
    private final static ImmutableMap memberTypesByContext = ImmutableMap.builder()
            
        .put("collection", ImmutableMap.builder()
                .put("find()", ImmutableSet.of("cursor", "prettyable"))
                .put("aggregate()", ImmutableSet.of("cursor", "prettyable"))
                .put("explain()", ImmutableSet.of("collection_explain"))
                .put("getPlanCache()", ImmutableSet.of("planCache"))
                .put("initializeOrderedBulkOp()", ImmutableSet.of("bulk"))
                .put("initializeUnorderedBulkOp()", ImmutableSet.of("bulk"))
                .build()
        )
    
        .put("cursor", ImmutableMap.builder()
                .put("_addSpecial()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("addOption()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("batchSize()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("collation()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("hint()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("limit()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("max()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("maxScan()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("maxTimeMS()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("min()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("noCursorTimeout()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("readConcern()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("readPref()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("returnKey()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("showDiskLoc()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("showRecordId()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("skip()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("snapshot()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("sort()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .put("tailable()", ImmutableSet.of("cursor", "prettyable")) // cursor
                .build()
        )
        
        .put("bulk", ImmutableMap.builder()
                .put("find()", ImmutableSet.of("bulk_find"))
                .build()
        )
        
        .put("bulk_find", ImmutableMap.builder()
                .put("upsert()", ImmutableSet.of("bulk_find_upsert"))
                .build()
        )
        
        .put("database", ImmutableMap.builder()
                .put("getMongo()", ImmutableSet.of("connection"))
                .put("getSiblingDB()", ImmutableSet.of("database"))
                .put("getSisterDB()", ImmutableSet.of("database"))
                .put("getCollection()", ImmutableSet.of("collection"))
                .build()
        )
        
        .put("connection", ImmutableMap.builder()
                .put("getDB()", ImmutableSet.of("database"))
                .build()
        )
        
    .build();
    
    /**
     * Members of a database object.
     */
    private final static ImmutableList databaseMembers = ImmutableList.of(
        
        new EnvironmentElement("cloneCollection", "function", "cloneCollection(from, collection, <query> [opt])",
            docEntry(
                docsBaseUrl + "db.cloneCollection/",
                ElementType.DESCRIPTION, "Copies data directly between MongoDB instances.",
                ElementType.DESCRIPTION, "mongos does not support db.cloneCollection(). db.cloneCollection() cannot be used if the from server has authorization enabled.",
                ElementType.DESCRIPTION, "This operation copies the profiles collection from the users database on the server at mongodb.example.net. The operation only copies documents that satisfy the query { 'active' : true }.",
                ElementType.EXAMPLE, "db.cloneCollection('mongodb.example.net:27017', 'users.profile',\n" +
                                     "                    { 'active' : true } )"
            )
        ),
        new EnvironmentElement("cloneDatabase", "function", "cloneDatabase(hostname)",
            docEntry(
                docsBaseUrl + "db.cloneDatabase/",
                ElementType.DESCRIPTION, "Copies a remote database to the current database. The command assumes that the remote database has the same name as the current database.",
                ElementType.DESCRIPTION, "To clone a database named importdb on a host named hostname, issue the following:",
                ElementType.EXAMPLE, "use importdb\n" +
                                     "db.cloneDatabase(\"hostname\")"
            )
        ),
        new EnvironmentElement("commandHelp", "function", "commandHelp(command)",
            docEntry(
                docsBaseUrl + "db.commandHelp/",
                ElementType.DESCRIPTION, "Displays help text for the specified database command."
            )
        ),
        new EnvironmentElement("copyDatabase", "function", "copyDatabase(fromdb, todb, fromhost [opt], username [opt], password [opt], mechanism [opt])",
            docEntry(
                docsBaseUrl + "db.copyDatabase/",
                ElementType.DESCRIPTION, "Copies a database either from one mongod instance to the current mongod instance or within the current mongod.",
                ElementType.DESCRIPTION, "The following operation copies a database named records into a database named archive_records:",
                ElementType.EXAMPLE, "db.copyDatabase('records', 'archive_records')"
            )
        ),
        new EnvironmentElement("createCollection", "function", "createCollection(name, <options> [opt])",
            docEntry(
                docsBaseUrl + "db.createCollection/",
                ElementType.DESCRIPTION, "Because MongoDB creates a collection implicitly when the collection is first referenced in a command, this method is used primarily for creating new collections that use specific options. For example, you use db.createCollection() to create a capped collection, or to create a new collection that uses document validation.",
                ElementType.DESCRIPTION, "This command creates a collection named log with a maximum size of 5 megabytes and a maximum of 5000 documents.",
                ElementType.EXAMPLE, "db.createCollection(\"log\", { capped : true, size : 5242880, max : 5000 } )",
                ElementType.DESCRIPTION, "The following example creates a contacts collection with a validator that specifies that inserted or updated documents should match at least one of three following conditions:",
                ElementType.EXAMPLE, "db.createCollection( \"contacts\",\n" +
                                     "{  validator: { $or:\n" +
                                     "    [\n" +
                                     "      { phone: { $type: \"string\" } },\n" +
                                     "      { email: { $regex: /@mongodb\\.com$/ } },\n" +
                                     "      { status: { $in: [ \"Unknown\", \"Incomplete\" ] } }\n" +
                                     "    ]\n" +
                                     "  }\n" +
                                     "})"
            )
        ),
        new EnvironmentElement("createView", "function", "createView(view, source, pipeline, <options> [opt])",
            docEntry(
                docsBaseUrl + "db.createView/",
                ElementType.DESCRIPTION, "Creates a view as the result of the applying the specified aggregation pipeline to the source collection or view. Views act as read-only collections, and are computed on demand during read operations. MongoDB executes read operations on views as part of the underlying aggregation pipeline.",
                ElementType.DESCRIPTION, "The following operation creates a managementRatings view with the _id, feedback.management, and department fields:",
                ElementType.EXAMPLE, "db.createView(\n" +
                                     "  \"managementRatings\",\n" +
                                     "  \"survey\",\n" +
                                     "  [ { $project: {\n" +
                                     "    management: \"$feedback.management\",\n" +
                                     "    department: 1  } } ]\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("currentOp", "function", "currentOp(<operations> [opt])",
            docEntry(
                docsBaseUrl + "db.currentOp/",
                ElementType.DESCRIPTION, "Returns a document that contains information on in-progress operations for the database instance.",
                ElementType.DESCRIPTION, "The following example returns information on all write operations that are waiting for a lock:",
                ElementType.EXAMPLE, "db.currentOp({\n" +
                                     "  \"waitingForLock\" : true,\n" +
                                     "  $or: [\n" +
                                     "    { \"op\" : { \"$in\" : [ \"insert\", \"update\", \"remove\" ] } },\n" +
                                     "    { \"query.findandmodify\": { $exists: true } }\n" +
                                     "  ]\n" +
                                     "})",
                ElementType.DESCRIPTION, "The following example returns information on all active operations for database db1 that have been running longer than 3 seconds:",
                ElementType.EXAMPLE, "db.currentOp({\n" +
                                     "  \"active\" : true,\n" +
                                     "  \"secs_running\" : { \"$gt\" : 3 },\n" +
                                     "  \"ns\" : /^db1\\./\n" +
                                     "})"
            )
        ),
        new EnvironmentElement("dropDatabase", "function", "dropDatabase()",
            docEntry(
                docsBaseUrl + "db.dropDatabase/",
                ElementType.DESCRIPTION, "Removes the current database, deleting the associated data files.",
                ElementType.DESCRIPTION, "WARNING\n" +
                                         "  This command obtains a global write lock and will block other operations until it has completed.",
                ElementType.DESCRIPTION, "The following example in the mongo shell uses the use <database> operation to switch the current database to the temp database and then uses the db.dropDatabase() method to drops the temp database:",
                ElementType.EXAMPLE, "use temp\n" +
                                     "db.dropDatabase()"
            )
        ),
        new EnvironmentElement("eval", "function", "eval(function, arguments [opt])",
            docEntry(
                docsBaseUrl + "db.eval/",
                ElementType.DESCRIPTION, "Provides the ability to run JavaScript code on the MongoDB server.",
                ElementType.DESCRIPTION, "The following is an example of the db.eval() method:",
                ElementType.EXAMPLE, "db.eval( function(name, incAmount) {\n" +
                                     "  var doc = db.myCollection.findOne( { name : name } );\n" +
                                     "\n" +
                                     "  doc = doc || { name : name , num : 0 , total : 0 , avg : 0 };\n" +
                                     "\n" +
                                     "   doc.num++;\n" +
                                     "   doc.total += incAmount;\n" +
                                     "   doc.avg = doc.total / doc.num;\n" +
                                     "\n" +
                                     "  db.myCollection.save( doc );\n" +
                                     "  return doc;\n" +
                                     "}, \"eliot\", 5 );"
            )
        ),
        new EnvironmentElement("fsyncLock", "function", "fsyncLock()",
            docEntry(
                docsBaseUrl + "db.fsyncLock/",
                ElementType.DESCRIPTION, "Forces the mongod to flush all pending write operations to disk and locks the entire mongod instance to prevent additional writes until the user releases the lock with the db.fsyncUnlock() command.",
                ElementType.DESCRIPTION, "db.fsyncLock() is an administrative command."
            )
        ),
        new EnvironmentElement("fsyncUnlock", "function", "fsyncUnlock()",
            docEntry(
                docsBaseUrl + "db.fsyncUnlock/",
                ElementType.DESCRIPTION, "Unlocks a mongod instance to allow writes and reverses the operation of a db.fsyncLock() operation. Typically you will use db.fsyncUnlock() following a database backup operation.",
                ElementType.DESCRIPTION, "db.fsyncUnlock() is an administrative operation."
            )
        ),
        new EnvironmentElement("getCollection", "function", "getCollection(name)",
            docEntry(
                docsBaseUrl + "db.getCollection/",
                ElementType.DESCRIPTION, "Returns a collection object that is functionally equivalent to using the db.<collectionName> syntax. The method is useful for a collection whose name might interact with the shell itself, such as names that begin with _ or that match a database shell method.",
                ElementType.DESCRIPTION, "The following example uses db.getCollection() to access the auth collection and insert a document into it.",
                ElementType.EXAMPLE, "var authColl = db.getCollection(\"auth\")\n" +
                                     "\n" +
                                     "authColl.insertOne({\n" +
                                     "  usrName : \"John Doe\",\n" +
                                     "  usrDept : \"Sales\",\n" +
                                     "  usrTitle : \"Executive Account Manager\",\n" +
                                     "  authLevel : 4,\n" +
                                     "  authDept : [ \"Sales\", \"Customers\"]\n" +
                                     "})"
            )
        ),
        new EnvironmentElement("getCollectionInfos", "function", "getCollectionInfos(<filter> [opt])",
            docEntry(
                docsBaseUrl + "db.getCollectionInfos/",
                ElementType.DESCRIPTION, "Returns an array of documents with collection information, i.e. collection name and options, for the current database.",
                ElementType.DESCRIPTION, "The following returns information for all collections in the example database:",
                ElementType.EXAMPLE, "use example\n" +
                                     "db.getCollectionInfos()",
                ElementType.DESCRIPTION, "To request collection information for a specific collection, specify the collection name when calling the method, as in the following:",
                ElementType.EXAMPLE, "use example\n" +
                                     "db.getCollectionInfos( { name: \"restaurants\" } )"
            )
        ),
        new EnvironmentElement("getCollectionNames", "function", "getCollectionNames()",
            docEntry(
                docsBaseUrl + "db.getCollectionNames/",
                ElementType.DESCRIPTION, "Returns an array containing the names of all collections in the current database.",
                ElementType.DESCRIPTION, "The following returns the names of all collections in the records database:",
                ElementType.EXAMPLE, "use records\n" +
                                     "db.getCollectionNames()"
            )
        ),
        new EnvironmentElement("getLastError", "function", "getLastError(w [opt], wtimeout [opt])",
            docEntry(
                docsBaseUrl + "db.getLastError/",
                ElementType.DESCRIPTION, "Specifies the level of write concern for confirming the success of previous write operation issued over the same connection and returns the error string for that operation.",
                ElementType.DESCRIPTION, "When using db.getLastError(), clients must issue the db.getLastError() on the same connection as the write operation they wish to confirm.",
                ElementType.DESCRIPTION, "The following example issues a db.getLastError() operation that verifies that the preceding write operation, issued over the same connection, has propagated to at least two members of the replica set.",
                ElementType.EXAMPLE, "db.getLastError(2)"
            )
        ),
        new EnvironmentElement("getLastErrorObj", "function", "getLastErrorObj(w [opt], wtimeout [opt])",
            docEntry(
                docsBaseUrl + "db.getLastErrorObj/",
                ElementType.DESCRIPTION, "Specifies the level of write concern for confirming the success of previous write operation issued over the same connection and returns the document for that operation.",
                ElementType.DESCRIPTION, "When using db.getLastErrorObj(), clients must issue the db.getLastErrorObj() on the same connection as the write operation they wish to confirm.",
                ElementType.DESCRIPTION, "The following example issues a db.getLastErrorObj() operation that verifies that the preceding write operation, issued over the same connection, has propagated to at least two members of the replica set.",
                ElementType.EXAMPLE, "db.getLastErrorObj(2)"
            )
        ),
        new EnvironmentElement("getLogComponents", "function", "getLogComponents()",
            docEntry(
                docsBaseUrl + "db.getLogComponents/",
                ElementType.DESCRIPTION, "Returns the current verbosity settings. The verbosity settings determine the amount of Log Messages that MongoDB produces for each log message component."
            )
        ),
        new EnvironmentElement("getMongo", "function", "getMongo()",
            docEntry(
                docsBaseUrl + "db.getMongo/",
                ElementType.DESCRIPTION, "Returns the current database connection."
            )
        ),
        new EnvironmentElement("getName", "function", "getName()",
            docEntry(
                docsBaseUrl + "db.getName/",
                ElementType.DESCRIPTION, "Returns the current database name."
            )
        ),
        new EnvironmentElement("getPrevError", "function", "getPrevError()",
            docEntry(
                docsBaseUrl + "db.getPrevError/",
                ElementType.DESCRIPTION, "This output reports all errors since the last time the database received a resetError (also db.resetError()) command.",
                ElementType.DESCRIPTION, "Deprecated since version 1.6."
            )
        ),
        new EnvironmentElement("getProfilingLevel", "function", "getProfilingLevel()",
            docEntry(
                docsBaseUrl + "db.getProfilingLevel/",
                ElementType.DESCRIPTION, "This method provides a wrapper around the database command “profile” and returns the current profiling level.",
                ElementType.DESCRIPTION, "Deprecated since version 1.8.4: Use db.getProfilingStatus() for related functionality."
            )
        ),
        new EnvironmentElement("getProfilingStatus", "function", "getProfilingStatus()",
            docEntry(
                docsBaseUrl + "db.getProfilingStatus/",
                ElementType.DESCRIPTION, "Returns the current profile level and slowOpThresholdMs setting."
            )
        ),
        new EnvironmentElement("getReplicationInfo", "function", "getReplicationInfo()",
            docEntry(
                docsBaseUrl + "db.getReplicationInfo/",
                ElementType.DESCRIPTION, "Returns a document with the status of the replica set, using data polled from the oplog. Use this output when diagnosing issues with replication."
            )
        ),
        new EnvironmentElement("getSiblingDB", "function", "getSiblingDB(database)",
            docEntry(
                docsBaseUrl + "db.getSiblingDB/",
                ElementType.DESCRIPTION, "Used to return another database without modifying the db variable in the shell environment.",
                ElementType.DESCRIPTION, "You can use db.getSiblingDB() as an alternative to the use <database> helper. This is particularly useful when writing scripts using the mongo shell where the use helper is not available. Consider the following sequence of operations:",
                ElementType.EXAMPLE, "db = db.getSiblingDB('users')\n" +
                                     "db.active.count()",
                ElementType.DESCRIPTION, "This operation sets the db object to point to the database named users, and then returns a count of the collection named active. You can create multiple db objects, that refer to different databases, as in the following sequence of operations:",
                ElementType.EXAMPLE, "users = db.getSiblingDB('users')\n" +
                                     "records = db.getSiblingDB('records')\n" +
                                     "\n" +
                                     "users.active.count()\n" +
                                     "users.active.findOne()\n" +
                                     "\n" +
                                     "records.requests.count()\n" +
                                     "records.requests.findOne()"
            )
        ),
        new EnvironmentElement("help", "function", "help()",
            docEntry(
                docsBaseUrl + "db.help/",
                ElementType.DESCRIPTION, "Returns text output listing common methods on the db object."
            )
        ),
        new EnvironmentElement("hostInfo", "function", "hostInfo()",
            docEntry(
                docsBaseUrl + "db.hostInfo/",
                ElementType.DESCRIPTION, "Returns a document with information about the underlying system that the mongod or mongos runs on. Some of the returned fields are only included on some platforms."
            )
        ),
        new EnvironmentElement("isMaster", "function", "isMaster()",
            docEntry(
                docsBaseUrl + "db.isMaster/",
                ElementType.DESCRIPTION, "Returns a document that describes the role of the mongod instance.",
                ElementType.DESCRIPTION, "If the mongod is a member of a replica set, then the ismaster and secondary fields report if the instance is the primary or if it is a secondary member of the replica set."
            )
        ),
        new EnvironmentElement("killOp", "function", "killOp(opid)",
            docEntry(
                docsBaseUrl + "db.killOp/",
                ElementType.DESCRIPTION, "Terminates an operation as specified by the operation ID. To find operations and their corresponding IDs, see db.currentOp().",
                ElementType.DESCRIPTION, "WARNING\n" +
                                         "  Terminate running operations with extreme caution. Only use db.killOp() to terminate operations initiated by clients and do not terminate internal database operations."
            )
        ),
        new EnvironmentElement("listCommands", "function", "listCommands()",
            docEntry(
                docsBaseUrl + "db.listCommands/",
                ElementType.DESCRIPTION, "Provides a list of all database commands."
            )
        ),
        new EnvironmentElement("loadServerScripts", "function", "loadServerScripts()",
            docEntry(
                docsBaseUrl + "db.loadServerScripts/",
                ElementType.DESCRIPTION, "db.loadServerScripts() loads all scripts in the system.js collection for the current database into the mongo shell session.",
                ElementType.DESCRIPTION, "The documents in the system.js collection provide functions that your applications can use in any JavaScript context with MongoDB in this database. These contexts include $where clauses and mapReduce operations."
            )
        ),
        new EnvironmentElement("logout", "function", "logout()",
            docEntry(
                docsBaseUrl + "db.logout/",
                ElementType.DESCRIPTION, "Ends the current authentication session. This function has no effect if the current session is not authenticated."
            )
        ),
        new EnvironmentElement("printCollectionStats", "function", "printCollectionStats()",
            docEntry(
                docsBaseUrl + "db.printCollectionStats/",
                ElementType.DESCRIPTION, "Provides a wrapper around the db.collection.stats() method. Returns statistics from every collection separated by three hyphen characters."
            )
        ),
        new EnvironmentElement("printReplicationInfo", "function", "printReplicationInfo()",
            docEntry(
                docsBaseUrl + "db.printReplicationInfo/",
                ElementType.DESCRIPTION, "Prints a formatted report of the replica set member’s oplog."
            )
        ),
        new EnvironmentElement("printShardingStatus", "function", "printShardingStatus(verbose [opt])",
            docEntry(
                docsBaseUrl + "db.printShardingStatus/",
                ElementType.DESCRIPTION, "Prints a formatted report of the sharding configuration and the information regarding existing chunks in a sharded cluster."
            )
        ),
        new EnvironmentElement("printSlaveReplicationInfo", "function", "printSlaveReplicationInfo()",
            docEntry(
                docsBaseUrl + "db.printSlaveReplicationInfo/",
                ElementType.DESCRIPTION, "Returns a formatted report of the status of a replica set from the perspective of the secondary member of the set."
            )
        ),
        new EnvironmentElement("repairDatabase", "function", "repairDatabase()",
            docEntry(
                docsBaseUrl + "db.repairDatabase/",
                ElementType.DESCRIPTION, "db.repairDatabase() provides a wrapper around the database command repairDatabase, and has the same effect as the run-time option mongod --repair option, limited to only the current database."
            )
        ),
        new EnvironmentElement("resetError", "function", "resetError()",
            docEntry(
                docsBaseUrl + "db.resetError/",
                ElementType.DESCRIPTION, "Resets the error message returned by db.getPrevError or getPrevError.",
                ElementType.DESCRIPTION, "Deprecated since version 1.6."
            )
        ),
        new EnvironmentElement("runCommand", "function", "runCommand(<command>)",
            docEntry(
                docsBaseUrl + "db.runCommand/",
                ElementType.DESCRIPTION, "Provides a helper to run specified database commands. This is the preferred method to issue database commands, as it provides a consistent interface between the shell and drivers."
            )
        ),
        new EnvironmentElement("serverBuildInfo", "function", "serverBuildInfo()",
            docEntry(
                docsBaseUrl + "db.serverBuildInfo/",
                ElementType.DESCRIPTION, "Provides a wrapper around the buildInfo database command. buildInfo returns a document that contains an overview of parameters used to compile this mongod instance."
            )
        ),
        new EnvironmentElement("serverCmdLineOpts", "function", "serverCmdLineOpts()",
            docEntry(
                docsBaseUrl + "db.serverCmdLineOpts/",
                ElementType.DESCRIPTION, "Returns a document that reports on the arguments and configuration options used to start the mongod or mongos instance."
            )
        ),
        new EnvironmentElement("serverStatus", "function", "serverStatus(<options> [opt])",
            docEntry(
                docsBaseUrl + "db.serverStatus/",
                ElementType.DESCRIPTION, "Returns a document that provides an overview of the database process’s state."
            )
        ),
        new EnvironmentElement("setLogLevel", "function", "setLogLevel(level, component [opt])",
            docEntry(
                docsBaseUrl + "db.setLogLevel/",
                ElementType.DESCRIPTION, "Sets a single verbosity level for log messages.",
                ElementType.DESCRIPTION, "Omit the <component> parameter to set the default verbosity for all components; i.e. the systemLog.verbosity setting. The operation sets the default verbosity to 1:",
                ElementType.EXAMPLE, "db.setLogLevel(1)",
                ElementType.DESCRIPTION, "Specify the <component> parameter to set the verbosity for the component. The following operation updates the systemLog.component.storage.journal.verbosity to 2:",
                ElementType.EXAMPLE, "db.setLogLevel(2, \"storage.journal\" )"
            )
        ),
        new EnvironmentElement("setProfilingLevel", "function", "setProfilingLevel(level, slowms [opt])",
            docEntry(
                docsBaseUrl + "db.setProfilingLevel/",
                ElementType.DESCRIPTION, "Modifies the current database profiler level used by the database profiling system to capture data about performance."
            )
        ),
        new EnvironmentElement("shutdownServer", "function", "shutdownServer()",
            docEntry(
                docsBaseUrl + "db.shutdownServer/",
                ElementType.DESCRIPTION, "Shuts down the current mongod or mongos process cleanly and safely."
            )
        ),
        new EnvironmentElement("stats", "function", "stats(scale [opt])",
            docEntry(
                docsBaseUrl + "db.stats/",
                ElementType.DESCRIPTION, "Returns statistics that reflect the use state of a single database.",
                ElementType.DESCRIPTION, "The following example converts the returned values to kilobytes:",
                ElementType.EXAMPLE, "db.stats(1024)"
            )
        ),
        new EnvironmentElement("version", "function", "version()",
            docEntry(
                docsBaseUrl + "db.version/",
                ElementType.DESCRIPTION, "Returns the version of the mongod or mongos instance."
            )
        ),
        new EnvironmentElement("upgradeCheck", "function", "upgradeCheck({ collection [opt] } [opt])",
            docEntry(
                docsBaseUrl + "db.upgradeCheck/",
                ElementType.DESCRIPTION, "Performs a preliminary check for upgrade preparedness to 2.6. The helper, available in the 2.6 mongo shell, can run connected to either a 2.4 or a 2.6 server.",
                ElementType.DESCRIPTION, "The following example connects to a secondary running on localhost and runs db.upgradeCheck() against the employees collection in the records database. Because the output from the method can be quite large, the example pipes the output to a file.",
                ElementType.EXAMPLE, "./mongo --eval \"db.getMongo().setSlaveOk(); db.upgradeCheck( { collection: 'employees' } )\"  localhost/records | tee /tmp/upgradecheck.txt"
            )
        ),
        new EnvironmentElement("upgradeCheckAllDBs", "function", "upgradeCheckAllDBs()",
            docEntry(
                docsBaseUrl + "db.upgradeCheckAllDBs/",
                ElementType.DESCRIPTION, "Performs a preliminary check for upgrade preparedness to 2.6. The helper, available in the 2.6 mongo shell, can run connected to either a 2.4 or a 2.6 server in the admin database.",
                ElementType.DESCRIPTION, "The following example connects to a secondary running on localhost and runs db.upgradeCheckAllDBs() against the admin database. Because the output from the method can be quite large, the example pipes the output to a file.",
                ElementType.EXAMPLE, "./mongo --eval \"db.getMongo().setSlaveOk(); db.upgradeCheckAllDBs();\" localhost/admin | tee /tmp/upgradecheckalldbs.txt"
            )
        ),
        
        // Security
        
        new EnvironmentElement("auth", "function", "auth(username, password)",
            docEntry(
                docsBaseUrl + "db.auth/",
                ElementType.DESCRIPTION, "Allows a user to authenticate to the database from within the shell.",
                ElementType.DESCRIPTION, "The db.auth() method can accept either the username and password:",
                ElementType.EXAMPLE, "db.auth( <username>, <password> )",
                ElementType.DESCRIPTION, "a user document that contains the username and password, and optionally, the authentication mechanism and a digest password flag:",
                ElementType.EXAMPLE, "db.auth({\n" +
                                     "  user: <username>,\n" +
                                     "  pwd: <password>,\n" +
                                     "  mechanism: <authentication mechanism>,\n" +
                                     "  digestPassword: <boolean>\n" +
                                     "})"
            )
        ),
        new EnvironmentElement("createUser", "function", "createUser(<user>, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.createUser/",
                ElementType.DESCRIPTION, "Creates a new user for the database where the method runs. db.createUser() returns a duplicate user error if the user already exists on the database.",
                ElementType.DESCRIPTION, "The following operation creates accountUser in the products database and gives the user the readWrite and dbAdmin roles.",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.createUser({\n" +
                                     "  user: \"accountUser\",\n" +
                                     "  pwd: \"password\",\n" +
                                     "  roles: [ \"readWrite\", \"dbAdmin\" ]\n" +
                                     "})",
                ElementType.DESCRIPTION, "The following operation creates a user named appAdmin in the admin database and gives the user readWrite access to the config database, which lets the user change certain settings for sharded clusters, such as to the balancer setting.",
                ElementType.EXAMPLE, "use admin\n" +
                                     "db.createUser({\n" +
                                     "  user: \"appAdmin\",\n" +
                                     "  pwd: \"password\",\n" +
                                     "  roles:\n" +
                                     "    [\n" +
                                     "      { role: \"readWrite\", db: \"config\" },\n" +
                                     "      \"clusterAdmin\"\n" +
                                     "    ]\n" +
                                     "})"
            )
        ),
        new EnvironmentElement("updateUser", "function", "updateUser(username, <update>, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.updateUser/",
                ElementType.DESCRIPTION, "Updates the user’s profile on the database on which you run the method. An update to a field completely replaces the previous field’s values. This includes updates to the user’s roles array.",
                ElementType.DESCRIPTION, "The following db.updateUser() method completely replaces the user’s customData and roles data:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.updateUser( \"appClient01\", {\n" +
                                     "  customData : { employeeId : \"0x3039\" },\n" +
                                     "  roles : [\n" +
                                     "    { role : \"read\", db : \"assets\"  }\n" +
                                     "  ]\n" +
                                     "})"
            )
        ),
        new EnvironmentElement("changeUserPassword", "function", "changeUserPassword(username, password, mechanism [opt], digestPassword [opt])",
            docEntry(
                docsBaseUrl + "db.changeUserPassword/",
                ElementType.DESCRIPTION, "Updates a user’s password. Run the method in the database where the user is defined, i.e. the database you created the user.",
                ElementType.DESCRIPTION, "The following operation changes the password of the user named accountUser in the products database to SOh3TbYhx8ypJPxmt1oOfL:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.changeUserPassword(\n" +
                                     "  \"accountUser\", \"SOh3TbYhx8ypJPxmt1oOfL\"\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("removeUser", "function", "removeUser(username)",
            docEntry(
                docsBaseUrl + "db.removeUser/",
                ElementType.DESCRIPTION, "Removes the specified username from the database.",
                ElementType.DESCRIPTION, "Deprecated since version 2.6: Use db.dropUser() instead of db.removeUser()"
            )
        ),
        new EnvironmentElement("dropAllUsers", "function", "dropAllUsers(<writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.dropAllUsers/",
                ElementType.DESCRIPTION, "Removes all users from the current database.",
                ElementType.DESCRIPTION, "The following db.dropAllUsers() operation drops every user from the products database.",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.dropAllUsers( {w: \"majority\", wtimeout: 5000} )"
            )
        ),
        new EnvironmentElement("dropUser", "function", "dropUser(username, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.dropUser/",
                ElementType.DESCRIPTION, "Removes the user from the current database.",
                ElementType.DESCRIPTION, "The following db.dropUser() operation drops the reportUser1 user on the products database.",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.dropUser(\"reportUser1\", {w: \"majority\", wtimeout: 5000})"
            )
        ),
        new EnvironmentElement("grantRolesToUser", "function", "grantRolesToUser(username, roles, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.grantRolesToUser/",
                ElementType.DESCRIPTION, "Grants additional roles to a user.",
                ElementType.DESCRIPTION, "The following grantRolesToUser() operation gives accountUser01 the readWrite role on the products database and the read role on the stock database.",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.grantRolesToUser(\n" +
                                     "  \"accountUser01\",\n" +
                                     "  [ \"readWrite\" , { role: \"read\", db: \"stock\" } ],\n" +
                                     "  { w: \"majority\" , wtimeout: 4000 }\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("revokeRolesFromUser", "function", "revokeRolesFromUser(user, roles, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.revokeRolesFromUser/",
                ElementType.DESCRIPTION, "Removes a one or more roles from a user on the current database.",
                ElementType.DESCRIPTION, "The following db.revokeRolesFromUser() method removes the two of the user’s roles: the read role on the stock database and the readWrite role on the products database, which is also the database on which the method runs:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.revokeRolesFromUser( \"accountUser01\",\n" +
                                     "  [ { role: \"read\", db: \"stock\" }, \"readWrite\" ],\n" +
                                     "  { w: \"majority\" }\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("getUser", "function", "getUser(username, { showPrivileges [opt], showCredentials [opt] } [opt])",
            docEntry(
                docsBaseUrl + "db.getUser/",
                ElementType.DESCRIPTION, "Returns user information for a specified user. Run this method on the user’s database. The user must exist on the database on which the method runs.",
                ElementType.DESCRIPTION, "The following sequence of operations returns information about the appClient user on the accounts database:",
                ElementType.EXAMPLE, "use accounts\n" +
                                     "db.getUser(\"appClient\")"
            )
        ),
        new EnvironmentElement("getUsers", "function", "getUsers()",
            docEntry(
                docsBaseUrl + "db.getUsers/",
                ElementType.DESCRIPTION, "Returns information for all the users in the database."
            )
        ),

        new EnvironmentElement("createRole", "function", "createRole(<role>, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.createRole/",
                ElementType.DESCRIPTION, "Creates a role in a database. You can specify privileges for the role by explicitly listing the privileges or by having the role inherit privileges from other roles or both. The role applies to the database on which you run the method.",
                ElementType.DESCRIPTION, "The following db.createRole() method creates the myClusterwideAdmin role on the admin database:",
                ElementType.EXAMPLE, "use admin\n" +
                                     "db.createRole(\n" +
                                     "  {\n" +
                                     "    role: \"myClusterwideAdmin\",\n" +
                                     "    privileges: [\n" +
                                     "      { resource: { cluster: true }, actions: [ \"addShard\" ] },\n" +
                                     "      { resource: { db: \"config\", collection: \"\" }, actions: [ \"find\", \"update\", \"insert\", \"remove\" ] },\n" +
                                     "      { resource: { db: \"users\", collection: \"usersCollection\" }, actions: [ \"update\", \"insert\", \"remove\" ] },\n" +
                                     "      { resource: { db: \"\", collection: \"\" }, actions: [ \"find\" ] }\n" +
                                     "    ],\n" +
                                     "    roles: [\n" +
                                     "      { role: \"read\", db: \"admin\" }\n" +
                                     "    ]\n" +
                                     "  },\n" +
                                     "  { w: \"majority\" , wtimeout: 5000 }\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("updateRole", "function", "updateRole(rolename, <update>, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.updateRole/",
                ElementType.DESCRIPTION, "Updates a user-defined role. The db.updateRole() method must run on the role’s database.",
                ElementType.DESCRIPTION, "The following db.updateRole() method replaces the privileges and the roles for the inventoryControl role that exists in the products database. The method runs on the database that contains inventoryControl:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.updateRole(\n" +
                                     "  \"inventoryControl\",\n" +
                                     "  {\n" +
                                     "    privileges:\n" +
                                     "      [\n" +
                                     "        {\n" +
                                     "          resource: { db:\"products\", collection:\"clothing\" },\n" +
                                     "          actions: [ \"update\", \"createCollection\", \"createIndex\"]\n" +
                                     "        }\n" +
                                     "      ],\n" +
                                     "    roles:\n" +
                                     "      [\n" +
                                     "        {\n" +
                                     "          role: \"read\",\n" +
                                     "          db: \"products\"\n" +
                                     "        }\n" +
                                     "      ]\n" +
                                     "  },\n" +
                                     "  { w:\"majority\" }\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("dropRole", "function", "dropRole(rolename, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.dropRole/",
                ElementType.DESCRIPTION, "Deletes a user-defined role from the database on which you run the method.",
                ElementType.DESCRIPTION, "The following operations remove the readPrices role from the products database:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.dropRole( \"readPrices\", { w: \"majority\" } )"
            )
        ),
        new EnvironmentElement("dropAllRoles", "function", "dropAllRoles(<writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.dropAllRoles/",
                ElementType.DESCRIPTION, "Deletes all user-defined roles on the database where you run the method.",
                ElementType.DESCRIPTION, "The following operations drop all user-defined roles from the products database and uses a write concern of majority.",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.dropAllRoles( { w: \"majority\" } )"
            )
        ),
        new EnvironmentElement("grantPrivilegesToRole", "function", "grantPrivilegesToRole(rolename, privileges, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.grantPrivilegesToRole/",
                ElementType.DESCRIPTION, "Grants additional privileges to a user-defined role.",
                ElementType.DESCRIPTION, "The following db.grantPrivilegesToRole() operation grants two additional privileges to the role inventoryCntrl01, which exists on the products database. The operation is run on that database:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.grantPrivilegesToRole(\n" +
                                     "  \"inventoryCntrl01\",\n" +
                                     "  [\n" +
                                     "    {\n" +
                                     "      resource: { db: \"products\", collection: \"\" },\n" +
                                     "      actions: [ \"insert\" ]\n" +
                                     "    },\n" +
                                     "    {\n" +
                                     "      resource: { db: \"products\", collection: \"system.js\" },\n" +
                                     "      actions: [ \"find\" ]\n" +
                                     "    }\n" +
                                     "  ],\n" +
                                     "  { w: \"majority\" }\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("revokePrivilegesFromRole", "function", "revokePrivilegesFromRole(rolename, privileges, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.revokePrivilegesFromRole/",
                ElementType.DESCRIPTION, "Removes the specified privileges from the user-defined role on the database where the method runs.",
                ElementType.DESCRIPTION, "The following operation removes multiple privileges from the associates role:",
                ElementType.EXAMPLE, "db.revokePrivilegesFromRole(\n" +
                                     "  \"associate\",\n" +
                                     "  [\n" +
                                     "    {\n" +
                                     "       resource: { db: \"products\", collection: \"\" },\n" +
                                     "       actions: [ \"createCollection\", \"createIndex\", \"find\" ]\n" +
                                     "    },\n" +
                                     "    {\n" +
                                     "      resource: { db: \"products\", collection: \"orders\" },\n" +
                                     "      actions: [ \"insert\" ]\n" +
                                     "    }\n" +
                                     "  ],\n" +
                                     "  { w: \"majority\" }\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("grantRolesToRole", "function", "grantRolesToRole(rolename, roles, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.grantRolesToRole/",
                ElementType.DESCRIPTION, "Grants roles to a user-defined role.",
                ElementType.DESCRIPTION, "The following grantRolesToRole() operation updates the productsReaderWriter role in the products database to inherit the privileges of productsReader role:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.grantRolesToRole(\n" +
                                     "  \"productsReaderWriter\",\n" +
                                     "  [ \"productsReader\" ],\n" +
                                     "  { w: \"majority\" , wtimeout: 5000 }\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("revokeRolesFromRole", "function", "revokeRolesFromRole(rolename, roles, <writeConcern> [opt])",
            docEntry(
                docsBaseUrl + "db.revokeRolesFromRole/",
                ElementType.DESCRIPTION, "Removes the specified inherited roles from a role.",
                ElementType.DESCRIPTION, "The following db.revokeRolesFromRole() operation on the emea database removes two roles from the purchaseAgents role:",
                ElementType.EXAMPLE, "use emea\n" +
                                     "db.revokeRolesFromRole( \n" +
                                     "  \"purchaseAgents\",\n" +
                                     "  [\n" +
                                     "    \"writeOrdersCollection\",\n" +
                                     "    \"readOrdersCollection\"\n" +
                                     "  ],\n" +
                                     "  { w: \"majority\" , wtimeout: 5000 }\n" +
                                     ")"
            )
        ),
        new EnvironmentElement("getRole", "function", "getRole(rolename, { showPrivileges [opt], showBuiltinRoles [opt] } [opt])",
            docEntry(
                docsBaseUrl + "db.getRole/",
                ElementType.DESCRIPTION, "Returns the roles from which this role inherits privileges. Optionally, the method can also return all the role’s privileges.",
                ElementType.DESCRIPTION, "The following operation returns role inheritance information for the role associate defined on the products database:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.getRole( \"associate\" )",
                ElementType.DESCRIPTION, "The following operation returns role inheritance information and privileges for the role associate defined on the products database:",
                ElementType.EXAMPLE, "use products\n" +
                                     "db.getRole( \"associate\", { showPrivileges: true } )"
            )
        ),
        new EnvironmentElement("getRoles", "function", "getRoles({ rolesInfo [opt], showPrivileges [opt], showBuiltinRoles [opt] } [opt])",
            docEntry(
                docsBaseUrl + "db.getRoles/",
                ElementType.DESCRIPTION, "Returns information for all the roles in the database on which the command runs.",
                ElementType.DESCRIPTION, "The following operations return documents for all the roles on the products database, including role privileges and built-in roles:",
                ElementType.EXAMPLE, "db.getRoles({\n" +
                                     "  rolesInfo: 1,\n" +
                                     "  showPrivileges:true,\n" +
                                     "  showBuiltinRoles: true\n" +
                                     "})"
            )
        ),
        
        new EnvironmentElement("addUser", "function", "addUser(<document>)"),
        new EnvironmentElement("adminCommand", "function", "adminCommand(<command>)"),
        new EnvironmentElement("currentOP", "function", "currentOP(<operations> [opt])"),
        new EnvironmentElement("dbEval", "function", "dbEval(function, arguments [opt])"),
        new EnvironmentElement("forceError", "function", "forceError()"),
        new EnvironmentElement("getLastErrorCmd", "function", "getLastErrorCmd()"),
        new EnvironmentElement("getSisterDB", "function", "getSisterDB(database)"),
        new EnvironmentElement("getSlaveOk", "function", "getSlaveOk()"),
        new EnvironmentElement("getQueryOptions", "function", "getQueryOptions()"),
        new EnvironmentElement("runCommandWithMetadata", "function", "runCommandWithMetadata(commandName, <commandArgs>, <metadata>)"),
        new EnvironmentElement("getWriteConcern", "function", "getWriteConcern()"),
        new EnvironmentElement("group", "function", "group(<parameters>)"),
        new EnvironmentElement("groupcmd", "function", "groupcmd(<parameters>)"),
        new EnvironmentElement("groupeval", "function", "groupeval(<parameters>)"),
        new EnvironmentElement("killOP", "function", "killOP(opid)"),
        new EnvironmentElement("serverBits", "function", "serverBits()"),
        new EnvironmentElement("setSlaveOk", "function", "setSlaveOk(ok [opt])"),
        new EnvironmentElement("setWriteConcern", "function", "setWriteConcern(writeConcern)"),
        new EnvironmentElement("tojson", "function", "tojson()"),
        new EnvironmentElement("toString", "function", "toString()"),
        new EnvironmentElement("unsetWriteConcern", "function", "unsetWriteConcern()")
    );
    
    /**
     * Members for each object context.
     */
    private final static ImmutableMap contextMembers = ImmutableMap.builder()
        
        .put("root", ImmutableList.of(
            new EnvironmentElement("help", "helper", ""),
            new EnvironmentElement("help admin", "helper", ""),
            new EnvironmentElement("help connect", "helper", ""),
            new EnvironmentElement("help keys", "helper", ""),
            new EnvironmentElement("help misc", "helper", ""),
            new EnvironmentElement("help mr", "helper", ""),
            new EnvironmentElement("show dbs", "helper", ""),
            new EnvironmentElement("show collections", "helper", ""),
            new EnvironmentElement("show users", "helper", ""),
            new EnvironmentElement("show profile", "helper", ""),
            new EnvironmentElement("show logs", "helper", ""),
            new EnvironmentElement("show log", "helper", ""),
            new EnvironmentElement("use ", "helper", ""),
            new EnvironmentElement("it", "helper", ""),
            new EnvironmentElement("exit", "helper", ""),
            new EnvironmentElement("rs", "object", ""),
            new EnvironmentElement("sh", "object", ""),
            new EnvironmentElement("connect", "function", "connect(url, user [opt], password [opt])"),
            new EnvironmentElement("cat", "function", "cat(filename)"),
            new EnvironmentElement("version", "function", "version()"),
            new EnvironmentElement("cd", "function", "cd(path)"),
            new EnvironmentElement("sleep", "function", "sleep(timeout)"),
            new EnvironmentElement("copyDbpath", "function", "copyDbpath()"),
            new EnvironmentElement("resetDbpath", "function", "resetDbpath()"),
            new EnvironmentElement("fuzzFile", "function", "fuzzFile(filename)"),
            new EnvironmentElement("getHostName", "function", "getHostName()"),
            new EnvironmentElement("getMemInfo", "function", "getMemInfo()"),
            new EnvironmentElement("hostname", "function", "hostname()"),
            new EnvironmentElement("_isWindows", "function", "_isWindows()"),
            new EnvironmentElement("listFiles", "function", "listFiles()"),
            new EnvironmentElement("load", "function", "load(filename)"),
            new EnvironmentElement("ls", "function", "ls()"),
            new EnvironmentElement("md5sumFile", "function", "md5sumFile(filename)"),
            new EnvironmentElement("mkdir", "function", "mkdir(path)"),
            new EnvironmentElement("pwd", "function", "pwd()"),
            new EnvironmentElement("quit", "function", "quit()"),
            new EnvironmentElement("_rand", "function", "_rand()"),
            new EnvironmentElement("removeFile", "function", "removeFile(filename)"),
            new EnvironmentElement("setVerboseShell", "function", "setVerboseShell(isVerbose [opt])"),
            new EnvironmentElement("_srand", "function", "_srand()")
        ))
        
        // Show members of current database
        .put("root.db", databaseMembers)
        
        .put("collection_explain", ImmutableList.of(
            new EnvironmentElement("aggregate", "function", "aggregate(pipeline, <options> [opt])"),
            new EnvironmentElement("count", "function", "count(<query> [opt], <options> [opt])"),
            new EnvironmentElement("distinct", "function", "distinct(field, <query> [opt])"),
            new EnvironmentElement("find", "function", "find(<criteria> [opt], <projection> [opt])"),
            new EnvironmentElement("group", "function", "group({ <key>, reduce, <initial>, keyf [opt], <cond> [opt], finalize [opt] })"),
            new EnvironmentElement("remove", "function", "remove(<query>, justOne [opt], <writeConcern> [opt])"),
            new EnvironmentElement("update", "function", "update(<query>, <update>, <options> [opt])")
        ))
        .put("collection", ImmutableList.of(
            new EnvironmentElement("aggregate", "function", "aggregate(pipeline, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.aggregate/",
                    ElementType.DESCRIPTION, "Calculates aggregate values for the data in a collection.",
                    ElementType.DESCRIPTION, "The following aggregation operation selects documents with status equal to \"A\", groups the matching documents by the cust_id field and calculates the total for each cust_id field from the sum of the amount field, and sorts the results by the total field in descending order:",
                    ElementType.EXAMPLE, "db.orders.aggregate([\n" +
                                         "  { $match: { status: \"A\" } },\n" +
                                         "  { $group: {\n" +
                                         "    _id: \"$cust_id\",\n" +
                                         "    total: { $sum: \"$amount\" }\n" +
                                         "  } },\n" +
                                         "  { $sort: { total: -1 } }\n" +
                                         "])"
                )
            ),
            new EnvironmentElement("bulkWrite", "function", "bulkWrite(operations, { <writeConcern> [opt] , ordered [opt] } [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.bulkWrite/",
                    ElementType.DESCRIPTION, "Performs multiple write operations with controls for order of execution.",
                    ElementType.DESCRIPTION, "bulkWrite() has the following syntax:",
                    ElementType.EXAMPLE, "db.collection.bulkWrite(\n" +
                                         "  [ <operation 1>, <operation 2>, ... ],\n" +
                                         "  {\n" +
                                         "    writeConcern : <document>,\n" +
                                         "    ordered : <boolean>\n" +
                                         "  }\n" +
                                         ")",
                    ElementType.DESCRIPTION, "The following code represents an unordered bulkWrite() with six operations:",
                    ElementType.EXAMPLE, "db.collection.bulkWrite(\n" +
                                         "  [\n" +
                                         "    { insertOne : <document> },\n" +
                                         "    { updateOne : <document> },\n" +
                                         "    { updateMany : <document> },\n" +
                                         "    { replaceOne : <document> },\n" +
                                         "    { deleteOne : <document> },\n" +
                                         "    { deleteMany : <document> }\n" +
                                         "  ],\n" +
                                         "  { ordered : false }\n" +
                                         ")"
                )
            ),
            new EnvironmentElement("count", "function", "count(<query> [opt], <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.count/",
                    ElementType.DESCRIPTION, "Returns the count of documents that would match a find() query. The db.collection.count() method does not perform the find() operation but instead counts and returns the number of results that match a query.",
                    ElementType.DESCRIPTION, "To count the number of all documents in the orders collection, use the following operation:",
                    ElementType.EXAMPLE, "db.orders.count()",
                    ElementType.DESCRIPTION, "Count the number of the documents in the orders collection with the field ord_dt greater than new Date('01/01/2012'):",
                    ElementType.EXAMPLE, "db.orders.count({\n" +
                                         "  ord_dt: { $gt: new Date('01/01/2012') }\n" +
                                         "})"
                )
            ),
            new EnvironmentElement("copyTo", "function", "copyTo(newCollection)",
                docEntry(
                    docsBaseUrl + "db.collection.copyTo/",
                    ElementType.DESCRIPTION, "Copies all documents from collection into newCollection using server-side JavaScript. If newCollection does not exist, MongoDB creates it.",
                    ElementType.DESCRIPTION, "The following operation copies all documents from the source collection into the target collection.",
                    ElementType.EXAMPLE, "db.source.copyTo(target)"
                )
            ),
            new EnvironmentElement("createIndex", "function", "createIndex(<keys>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.createIndex/",
                    ElementType.DESCRIPTION, "Creates indexes on collections.",
                    ElementType.DESCRIPTION, "The following example creates an ascending index on the field orderDate.",
                    ElementType.EXAMPLE, "db.collection.createIndex( { orderDate: 1 } )",
                    ElementType.DESCRIPTION, "The following example creates a compound index on the orderDate field (in ascending order) and the zipcode field (in descending order).",
                    ElementType.EXAMPLE, "db.collection.createIndex( { orderDate: 1, zipcode: -1 } )"
                )
            ),
            new EnvironmentElement("dataSize", "function", "dataSize()",
                docEntry(
                    docsBaseUrl + "db.collection.dataSize/",
                    ElementType.DESCRIPTION, "The size of the collection. This method provides a wrapper around the size output of the collStats (i.e. db.collection.stats()) command."
                )
            ),
            new EnvironmentElement("deleteOne", "function", "deleteOne(<filter>, { <writeConcern> [opt], <collation> [opt] } [opt] )",
                docEntry(
                    docsBaseUrl + "db.collection.deleteOne/",
                    ElementType.DESCRIPTION, "Removes a single document from a collection.",
                    ElementType.DESCRIPTION, "The following operation deletes the order with _id: ObjectId(\"563237a41a4d68582c2509da\"):",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.orders.deleteOne({\n" +
                                         "    \"_id\" : ObjectId(\"563237a41a4d68582c2509da\")\n" +
                                         "  });\n" +
                                         "} catch (e) {\n" +
                                         "  print(e);\n" +
                                         "}",
                    ElementType.DESCRIPTION, "The following operation deletes the first document with expiryts greater than ISODate(\"2015-11-01T12:40:15Z\"):",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.orders.deleteOne({\n" +
                                         "    \"expiryts\" : {\n" +
                                         "      $lt: ISODate(\"2015-11-01T12:40:15Z\")\n" +
                                         "    }\n" +
                                         "  });\n" +
                                         "} catch (e) {\n" +
                                         "  print(e);\n" +
                                         "}"
                )
            ),
            new EnvironmentElement("deleteMany", "function", "deleteMany(<filter>, { <writeConcern> [opt], <collation> [opt] } [opt] )",
                docEntry(
                    docsBaseUrl + "db.collection.deleteMany/",
                    ElementType.DESCRIPTION, "Removes all documents that match the filter from a collection.",
                    ElementType.DESCRIPTION, "The following operation deletes all documents where client : \"Crude Traders Inc.\":",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.orders.deleteMany({\n" +
                                         "    \"client\" : \"Crude Traders Inc.\"\n" +
                                         "  });\n" +
                                         "} catch (e) {\n" +
                                         "  print (e);\n" +
                                         "}",
                    ElementType.DESCRIPTION, "The following operation deletes all documents where stock : \"Brent Crude Futures\" and limit is greater than 48.88:",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.orders.deleteMany({\n" +
                                         "    \"stock\" : \"Brent Crude Futures\",\n" +
                                         "    \"limit\" : { $gt : 48.88 }\n" +
                                         "  });\n" +
                                         "} catch (e) {\n" +
                                         "  print (e);\n" +
                                         "}"
                )
            ),
            new EnvironmentElement("distinct", "function", "distinct(field, { <collation> [opt] } [opt] )",
                docEntry(
                    docsBaseUrl + "db.collection.distinct/",
                    ElementType.DESCRIPTION, "Finds the distinct values for a specified field across a single collection and returns the results in an array.",
                    ElementType.DESCRIPTION, "The following example returns the distinct values for the field dept from all documents in the inventory collection:",
                    ElementType.EXAMPLE, "db.inventory.distinct( \"dept\" )",
                    ElementType.DESCRIPTION, "The following example returns the distinct values for the field sku, embedded in the item field, from the documents whose dept is equal to \"A\":",
                    ElementType.EXAMPLE, "db.inventory.distinct( \"item.sku\", { dept: \"A\" } )"
                )
            ),
            new EnvironmentElement("drop", "function", "drop()",
                docEntry(
                    docsBaseUrl + "db.collection.drop/",
                    ElementType.DESCRIPTION, "Removes a collection from the database. The method also removes any indexes associated with the dropped collection.",
                    ElementType.DESCRIPTION, "db.collection.drop() has the form:",
                    ElementType.EXAMPLE, "db.collection.drop()",
                    ElementType.DESCRIPTION, "The following operation drops the students collection in the current database.",
                    ElementType.EXAMPLE, "db.students.drop()"
                )
            ),
            new EnvironmentElement("dropIndex", "function", "dropIndex(index)",
                docEntry(
                    docsBaseUrl + "db.collection.dropIndex/",
                    ElementType.DESCRIPTION, "Drops or removes the specified index from a collection.",
                    ElementType.DESCRIPTION, "NOTE\n" +
                                             "  You cannot drop the default index on the _id field.",
                    ElementType.DESCRIPTION, "To drop the index catIdx, you can use either the index name:",
                    ElementType.EXAMPLE, "db.pets.dropIndex( \"catIdx\" )",
                    ElementType.DESCRIPTION, "Or you can use the index specification document { \"cat\" : -1 }:",
                    ElementType.EXAMPLE, "db.pets.dropIndex( { \"cat\" : -1 } )"
                )
            ),
            new EnvironmentElement("dropIndexes", "function", "dropIndexes()",
                docEntry(
                    docsBaseUrl + "db.collection.dropIndexes/",
                    ElementType.DESCRIPTION, "Drops all indexes other than the required index on the _id field. Only call dropIndexes() as a method on a collection object."
                )
            ),
            new EnvironmentElement("ensureIndex", "function", "ensureIndex(<keys>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.ensureIndex/",
                    ElementType.DESCRIPTION, "Creates an index on the specified field if the index does not already exist.",
                    ElementType.DESCRIPTION, "The following example creates an ascending index on the field orderDate.",
                    ElementType.EXAMPLE, "db.collection.ensureIndex( { orderDate: 1 } )",
                    ElementType.DESCRIPTION, "The following example creates a compound index on the orderDate field (in ascending order) and the zipcode field (in descending order).",
                    ElementType.EXAMPLE, "db.collection.ensureIndex( { orderDate: 1, zipcode: -1 } )"
                )
            ),
            new EnvironmentElement("explain", "function", "explain(verbosity [opt])",
                docEntry(
                    docsBaseUrl + "cursor.explain/",
                    ElementType.DESCRIPTION, "Returns information on the query plan for the following operations: aggregate(); count(); distinct(); find(); group(); remove(); and update() methods.",
                    ElementType.DESCRIPTION, "To use db.collection.explain(), append to db.collection.explain() the method(s) available to explain:",
                    ElementType.EXAMPLE, "db.products.explain().remove( { category: \"apparel\" }, { justOne: true } )"
                )
            ),
            new EnvironmentElement("find", "function", "find(<criteria> [opt], <projection> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.find/",
                    ElementType.DESCRIPTION, "Selects documents in a collection and returns a cursor to the selected documents.",
                    ElementType.DESCRIPTION, "The following query uses $gt to return documents where the value of qty is greater than 4.",
                    ElementType.EXAMPLE, "db.collection.find( { qty: { $gt: 4 } } )",
                    ElementType.DESCRIPTION, "The following operation uses dot notation to access fields in an embedded document.",
                    ElementType.EXAMPLE, "db.bios.find({\n" +
                                         "  \"name.first\": \"Yukihiro\",\n" +
                                         "  \"name.last\": \"Matsumoto\"\n" +
                                         "})"
                )
            ),
            new EnvironmentElement("findAndModify", "function", "findAndModify(<document>),",
                docEntry(
                    docsBaseUrl + "db.collection.findAndModify/",
                    ElementType.DESCRIPTION, "Modifies and returns a single document. By default, the returned document does not include the modifications made on the update. To return the document with the modifications made on the update, use the new option.",
                    ElementType.DESCRIPTION, "The following method updates and returns an existing document in the people collection where the document matches the query criteria:",
                    ElementType.EXAMPLE, "db.people.findAndModify({\n" +
                                         "  query: { name: \"Tom\", state: \"active\", rating: { $gt: 10 } },\n" +
                                         "  sort: { rating: 1 },\n" +
                                         "  update: { $inc: { score: 1 } }\n" +
                                         "})"
                )
            ),
            new EnvironmentElement("findOne", "function", "findOne(<criteria> [opt], <projection> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.findOne/",
                    ElementType.DESCRIPTION, "Returns one document that satisfies the specified query criteria.",
                    ElementType.DESCRIPTION, "The following operation returns a single document from the bios collection:",
                    ElementType.EXAMPLE, "db.bios.findOne()",
                    ElementType.DESCRIPTION, "The following operation returns the first matching document from the bios collection where either the field first in the embedded document name starts with the letter G or where the field birth is less than new Date('01/01/1945'):",
                    ElementType.EXAMPLE, "db.bios.findOne({\n" +
                                         "  $or: [\n" +
                                         "    { 'name.first' : /^G/ },\n" +
                                         "    { birth: { $lt: new Date('01/01/1945') } }\n" +
                                         "  ]\n" +
                                         "})"
                )
            ),
            new EnvironmentElement("findOneAndDelete", "function", "findOneAndDelete(<filter>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.findOneAndDelete/",
                    ElementType.DESCRIPTION, "Deletes a single document based on the filter and sort criteria, returning the deleted document.",
                    ElementType.DESCRIPTION, "The following operation finds the first document where name : M. Tagnum and deletes it:",
                    ElementType.EXAMPLE, "db.scores.findOneAndDelete(\n" +
                                         "  { \"name\" : \"M. Tagnum\" }\n" +
                                         ")",
                    ElementType.DESCRIPTION, "The following operation first finds all documents where name : \"A. MacDyver\". It then sorts by points ascending before deleting the document with the lowest points value:",
                    ElementType.EXAMPLE, "db.scores.findOneAndDelete(\n" +
                                         "  { \"name\" : \"A. MacDyver\" },\n" +
                                         "  { sort : { \"points\" : 1 } }\n" +
                                         ")"
                )
            ),
            new EnvironmentElement("findOneAndReplace", "function", "findOneAndReplace(<filter>, <replacement>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.findOneAndReplace/",
                    ElementType.DESCRIPTION, "Modifies and replaces a single document based on the filter and sort criteria.",
                    ElementType.DESCRIPTION, "The following operation finds the first document with score less than 20000 and replaces it:",
                    ElementType.EXAMPLE, "db.scores.findOneAndReplace(\n" +
                                         "  { \"score\" : { $lt : 20000 } },\n" +
                                         "  { \"team\" : \"Observant Badgers\", \"score\" : 20000 }\n" +
                                         ")",
                    ElementType.DESCRIPTION, "The following operation sorts the result of the filter by score ascending, and replaces the lowest scoring document:",
                    ElementType.EXAMPLE, "db.scores.findOneAndReplace(\n" +
                                         "  { \"score\" : { $lt : 20000 } },\n" +
                                         "  { \"team\" : \"Observant Badgers\", \"score\" : 20000 },\n" +
                                         "  { sort: { \"score\" : 1 } }\n" +
                                         ")"
                )
            ),
            new EnvironmentElement("findOneAndUpdate", "function", "findOneAndUpdate(<filter>, <update>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.findOneAndUpdate/",
                    ElementType.DESCRIPTION, "Updates a single document based on the filter and sort criteria.",
                    ElementType.DESCRIPTION, "The following operation finds the first document where name : R. Stiles and increments the score by 5:",
                    ElementType.EXAMPLE, "db.scores.findOneAndUpdate(\n" +
                                         "  { \"name\" : \"R. Stiles\" },\n" +
                                         "  { $inc: { \"points\" : 5 } }\n" +
                                         ")",
                    ElementType.DESCRIPTION, "The following operation updates a document where name : \"A. MacGyver\". The operation sorts the matching documents by points ascending to update the matching document with the least points.",
                    ElementType.EXAMPLE, "db.scores.findOneAndUpdate(\n" +
                                         "  { \"name\" : \"A. MacDyver\" },\n" +
                                         "  { $inc : { \"points\" : 5 } },\n" +
                                         "  { sort : { \"points\" : 1 } }\n" +
                                         ")"
                )
            ),
            new EnvironmentElement("getIndexes", "function", "getIndexes()",
                docEntry(
                    docsBaseUrl + "db.collection.getIndexes/",
                    ElementType.DESCRIPTION, "Returns an array that holds a list of documents that identify and describe the existing indexes on the collection."
                )
            ),
            new EnvironmentElement("getShardDistribution", "function", "getShardDistribution()",
                docEntry(
                    docsBaseUrl + "db.collection.getShardDistribution/",
                    ElementType.DESCRIPTION, "Prints the data distribution statistics for a sharded collection.",
                    ElementType.DESCRIPTION, "You must call the getShardDistribution() method on a sharded collection, as in the following example:",
                    ElementType.EXAMPLE, "db.myShardedCollection.getShardDistribution()"
                )
            ),
            new EnvironmentElement("getShardVersion", "function", "getShardVersion()",
                docEntry(
                    docsBaseUrl + "db.collection.getShardVersion/",
                    ElementType.DESCRIPTION, "This method returns information regarding the state of data in a sharded cluster that is useful when diagnosing underlying issues with a sharded cluster.",
                    ElementType.DESCRIPTION, "For internal and diagnostic use only."
                )
            ),
            new EnvironmentElement("group", "function", "group({ <key>, reduce, <initial>, keyf [opt], <cond> [opt], finalize [opt], <collation> [opt] })",
                docEntry(
                    docsBaseUrl + "db.collection.group/",
                    ElementType.DESCRIPTION, "Groups documents in a collection by the specified keys and performs simple aggregation functions such as computing counts and sums.",
                    ElementType.DESCRIPTION, "NOTE\n" +
                                             "Because db.collection.group() uses JavaScript, it is subject to a number of performance limitations. For most cases the $group operator in the aggregation pipeline provides a suitable alternative with fewer restrictions.",
                    ElementType.DESCRIPTION, "The following example groups by the ord_dt and item.sku fields, those documents that have ord_dt greater than 01/01/2011 and calculates the sum of the qty field for each grouping:",
                    ElementType.EXAMPLE, "db.orders.group({\n" +
                                         "  key: { ord_dt: 1, 'item.sku': 1 },\n" +
                                         "  cond: { ord_dt: { $gt: new Date( '01/01/2012' ) } },\n" +
                                         "  reduce: function( curr, result ) {\n" +
                                         "      result.total += curr.item.qty;\n" +
                                         "    },\n" +
                                         "  initial: { total : 0 }\n" +
                                         "})"
                )
            ),
            new EnvironmentElement("insert", "function", "insert(<doc or array of docs>, { <writeConcern> [opt], ordered [opt] } [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.insert/",
                    ElementType.DESCRIPTION, "Inserts a document or documents into a collection.",
                    ElementType.DESCRIPTION, "In the following example, the document passed to the insert() method does not contain the _id field:",
                    ElementType.EXAMPLE, "db.products.insert( { item: \"card\", qty: 15 } )",
                    ElementType.DESCRIPTION, "The following example performs a bulk insert of three documents by passing an array of documents to the insert() method.",
                    ElementType.EXAMPLE, "db.products.insert([\n" +
                                         "  { _id: 11, item: \"pencil\", qty: 50, type: \"no.2\" },\n" +
                                         "  { item: \"pen\", qty: 20 },\n" +
                                         "  { item: \"eraser\", qty: 25 }\n" +
                                         "])"
                )
            ),
            new EnvironmentElement("insertOne", "function", "insertOne(<document>, { <writeConcern> [opt] } [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.insertOne/",
                    ElementType.DESCRIPTION, "Inserts a document into a collection.",
                    ElementType.DESCRIPTION, "In the following example, the document passed to the insertOne() method does not contain the _id field:",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.products.insertOne( { item: \"card\", qty: 15 } );\n" +
                                         "} catch (e) {\n" +
                                         "  print (e);\n" +
                                         "};"
                )
            ),
            new EnvironmentElement("insertMany", "function", "insertMany(array of documents, { <writeConcern> [opt], ordered [opt] } [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.insertMany/",
                    ElementType.DESCRIPTION, "Inserts multiple documents into a collection.",
                    ElementType.DESCRIPTION, "The following example uses db.collection.insertMany() to insert documents that do not contain the _id field:",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.products.insertMany([\n" +
                                         "    { item: \"card\", qty: 15 },\n" +
                                         "    { item: \"envelope\", qty: 20 },\n" +
                                         "    { item: \"stamps\" , qty: 30 }\n" +
                                         "  ]);\n" +
                                         "} catch (e) {\n" +
                                         "  print (e);\n" +
                                         "}"
                )
            ),
            new EnvironmentElement("isCapped", "function", "isCapped()",
                docEntry(
                    docsBaseUrl + "db.collection.isCapped/",
                    ElementType.DESCRIPTION, "Returns true if the collection is a capped collection, otherwise returns false."
                )
            ),
            new EnvironmentElement("latencyStats", "function", "latencyStats({ histograms [opt] } [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.latencyStats/",
                    ElementType.DESCRIPTION, "Returns latency statistics for a given collection. It is a wrapper around $collStats."
                )
            ),
            new EnvironmentElement("mapReduce", "function", "mapReduce(map, reduce, <options>)",
                docEntry(
                    docsBaseUrl + "db.collection.mapReduce/",
                    ElementType.DESCRIPTION, "The db.collection.mapReduce() method allows you to run map-reduce aggregation operations over a collection.",
                    ElementType.DESCRIPTION, "Perform the map-reduce operation on the orders collection to group by the cust_id, and calculate the sum of the price for each cust_id:",
                    ElementType.EXAMPLE, "var mapFunction1 = function() {\n" +
                                         "  emit(this.cust_id, this.price);\n" +
                                         "};\n" +
                                         "var reduceFunction1 = function(keyCustId, valuesPrices) {\n" +
                                         " return Array.sum(valuesPrices);\n" +
                                         "};\n" +
                                         "db.orders.mapReduce(\n" +
                                         "  mapFunction1,\n" +
                                         "  reduceFunction1,\n" +
                                         "  { out: \"map_reduce_example\" }\n" +
                                         ")",
                        
                    ElementType.DESCRIPTION, "This operation outputs the results to a collection named map_reduce_example."
                )
            ),
            new EnvironmentElement("reIndex", "function", "reIndex()",
                docEntry(
                    docsBaseUrl + "db.collection.reIndex/",
                    ElementType.DESCRIPTION, "The db.collection.reIndex() drops all indexes on a collection and recreates them. This operation may be expensive for collections that have a large amount of data and/or a large number of indexes.",
                    ElementType.DESCRIPTION, "Call this method, which takes no arguments, on a collection object. For example:",
                    ElementType.EXAMPLE, "db.collection.reIndex()"
                )
            ),
            new EnvironmentElement("replaceOne", "function", "replaceOne(<filter>, <replacement>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.replaceOne/",
                    ElementType.DESCRIPTION, "Replaces a single document within the collection based on the filter.",
                    ElementType.DESCRIPTION, "The following operation replaces a single document where name: \"Central Perk Cafe\":",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.restaurant.replaceOne(\n" +
                                         "    { \"name\" : \"Central Perk Cafe\" },\n" +
                                         "    { \"name\" : \"Central Pork Cafe\", \"Borough\" : \"Manhattan\" }\n" +
                                         "  );\n" +
                                         "} catch (e){\n" +
                                         "  print(e);\n" +
                                         "}",
                    ElementType.DESCRIPTION, "The following operation attempts to replace the document with name : \"Pizza Rat's Pizzaria\", with upsert : true:",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.restaurant.replaceOne(\n" +
                                         "    { \"name\" : \"Pizza Rat's Pizzaria\" },\n" +
                                         "    { \"_id\": 4, \"name\" : \"Pizza Rat's Pizzaria\", \"Borough\" : \"Manhattan\", \"violations\" : 8 },\n" +
                                         "    { upsert: true }\n" +
                                         "  );\n" +
                                         "} catch (e){\n" +
                                         "  print(e);\n" +
                                         "}"
                )
            ),
            new EnvironmentElement("remove", "function", "remove(<query>, { justOne [opt], <writeConcern> [opt], <collation> [opt] } [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.remove/",
                    ElementType.DESCRIPTION, "Removes documents from a collection.",
                    ElementType.DESCRIPTION, "To remove all documents in a collection, call the remove method with an empty query document {}. The following operation deletes all documents from the bios collection:",
                    ElementType.EXAMPLE, "db.bios.remove( { } )",
                    ElementType.DESCRIPTION, "The following operation removes all the documents from the collection products where qty is greater than 20:",
                    ElementType.EXAMPLE, "db.products.remove( { qty: { $gt: 20 } } )"
                )
            ),
            new EnvironmentElement("renameCollection", "function", "renameCollection(target, dropTarget [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.renameCollection/",
                    ElementType.DESCRIPTION, "Renames a collection.",
                    ElementType.DESCRIPTION, "Call the db.collection.renameCollection() method on a collection object. For example:",
                    ElementType.EXAMPLE, "db.rrecord.renameCollection(\"record\")",
                    ElementType.DESCRIPTION, "This operation will rename the rrecord collection to record. If the target name (i.e. record) is the name of an existing collection, then the operation will fail."
                )
            ),
            new EnvironmentElement("save", "function", "save(<document>, { <writeConcern> [opt] } [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.save/",
                    ElementType.DESCRIPTION, "Updates an existing document or inserts a new document, depending on its document parameter.",
                    ElementType.DESCRIPTION, "In the following example, save() method performs an insert since the document passed to the method does not contain the _id field:",
                    ElementType.EXAMPLE, "db.products.save( { item: \"book\", qty: 40 } )",
                    ElementType.DESCRIPTION, "In the following example, save() performs an update with upsert:true since the document contains an _id field:",
                    ElementType.EXAMPLE, "db.products.save( { _id: 100, item: \"water\", qty: 30 } )"
                )
            ),
            new EnvironmentElement("stats", "function", "stats(scale [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.stats/",
                    ElementType.DESCRIPTION, "Returns statistics about the collection.",
                    ElementType.DESCRIPTION, "The following operation returns stats on the restaurants collection:",
                    ElementType.EXAMPLE, "db.restaurants.stats()",
                    ElementType.DESCRIPTION, "The following operation changes the scale of data from bytes to kilobytes by specifying a scale of 1024:",
                    ElementType.EXAMPLE, "db.restaurants.stats( { scale : 1024 } )"
                )
            ),
            new EnvironmentElement("storageSize", "function", "storageSize()",
                docEntry(
                    docsBaseUrl + "db.collection.storageSize/",
                    ElementType.DESCRIPTION, "The total amount of storage allocated to this collection for document storage."
                )
            ),
            new EnvironmentElement("totalSize", "function", "totalSize()",
                docEntry(
                    docsBaseUrl + "db.collection.totalSize/",
                    ElementType.DESCRIPTION, "The total size in bytes of the data in the collection plus the size of every indexes on the collection."
                )
            ),
            new EnvironmentElement("totalIndexSize", "function", "totalIndexSize()",
                docEntry(
                    docsBaseUrl + "db.collection.totalIndexSize/",
                    ElementType.DESCRIPTION, "The total size of all indexes for the collection. "
                )
            ),
            new EnvironmentElement("update", "function", "update(<query>, <update>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.update/",
                    ElementType.DESCRIPTION, "Modifies an existing document or documents in a collection.",
                    ElementType.DESCRIPTION, "The following operation uses the $inc operator to increment the stock field; and the $set operator to replace the value of the item field, the publisher field in the info embedded document, the tags field, and the second element in the ratings array.",
                    ElementType.EXAMPLE, "db.books.update(\n" +
                                         "  { _id: 1 },\n" +
                                         "  {\n" +
                                         "    $inc: { stock: 5 },\n" +
                                         "    $set: {\n" +
                                         "      item: \"ABC123\",\n" +
                                         "      \"info.publisher\": \"2222\",\n" +
                                         "      tags: [ \"software\" ],\n" +
                                         "      \"ratings.1\": { by: \"xyz\", rating: 3 }\n" +
                                         "    }\n" +
                                         "  }\n" +
                                         ")",
                    ElementType.DESCRIPTION, "The following operation uses the $unset operator to remove the tags field:",
                    ElementType.EXAMPLE, "db.books.update( { _id: 1 }, { $unset: { tags: 1 } } )"
                )
            ),
            new EnvironmentElement("updateOne", "function", "updateOne(<filter>, <update>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.updateOne/",
                    ElementType.DESCRIPTION, "Updates a single document within the collection based on the filter.",
                    ElementType.DESCRIPTION, "The following operation updates a single document where name: \"Central Perk Cafe\" with the violations field:",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.restaurant.updateOne(\n" +
                                         "    { \"name\" : \"Central Perk Cafe\" },\n" +
                                         "    { $set: { \"violations\" : 3 } }\n" +
                                         "  );\n" +
                                         "} catch (e) {\n" +
                                         "  print(e);\n" +
                                         "}",
                    ElementType.DESCRIPTION, "The following operation attempts to update the document with name : \"Pizza Rat's Pizzaria\", while upsert: true :",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.restaurant.updateOne(\n" +
                                         "    { \"name\" : \"Pizza Rat's Pizzaria\" },\n" +
                                         "    { $set: {\"_id\" : 4, \"violations\" : 7, \"borough\" : \"Manhattan\" } },\n" +
                                         "    { upsert: true }\n" +
                                         "  );\n" +
                                         "} catch (e) {\n" +
                                         "  print(e);\n" +
                                         "}"
                )
            ),
            new EnvironmentElement("updateMany", "function", "updateMany(<filter>, <update>, <options> [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.updateMany/",
                    ElementType.DESCRIPTION, "Updates multiple documents within the collection based on the filter.",
                    ElementType.DESCRIPTION, "The following operation updates all documents where violations are greater than 4 and $set a flag for review:",
                    ElementType.EXAMPLE, "try {\n" +
                                         "  db.restaurant.updateMany(\n" +
                                         "    { violations: { $gt: 4 } },\n" +
                                         "    { $set: { \"Review\" : true } }\n" +
                                         "  );\n" +
                                         "} catch (e) {\n" +
                                         "  print(e);\n" +
                                         "}"
                )
            ),
            new EnvironmentElement("validate", "function", "validate(full [opt])",
                docEntry(
                    docsBaseUrl + "db.collection.validate/",
                    ElementType.DESCRIPTION, "Validates a collection.",
                    ElementType.DESCRIPTION, "The method scans a collection’s data structures for correctness and returns a single document that describes the relationship between the logical collection and the physical representation of the data."
                )
            ),
            new EnvironmentElement("getPlanCache", "function", "getPlanCache()",
                docEntry(
                    docsBaseUrl + "db.collection.getPlanCache/",
                    ElementType.DESCRIPTION, "Returns an interface to access the query plan cache for a collection. The interface provides methods to view and clear the query plan cache."
                )
            ),
            new EnvironmentElement("initializeOrderedBulkOp", "function", "initializeOrderedBulkOp()",
                docEntry(
                    docsBaseUrl + "db.collection.initializeOrderedBulkOp/",
                    ElementType.DESCRIPTION, "Initializes and returns a new Bulk() operations builder for a collection. The builder constructs an ordered list of write operations that MongoDB executes in bulk.",
                    ElementType.DESCRIPTION, "The following initializes a Bulk() operations builder on the users collection, adds a series of write operations, and executes the operations:",
                    ElementType.EXAMPLE, "var bulk = db.users.initializeOrderedBulkOp();\n" +
                                         "bulk.insert( { user: \"abc123\", status: \"A\", points: 0 } );\n" +
                                         "bulk.insert( { user: \"ijk123\", status: \"A\", points: 0 } );\n" +
                                         "bulk.insert( { user: \"mop123\", status: \"P\", points: 0 } );\n" +
                                         "bulk.find( { status: \"D\" } ).remove();\n" +
                                         "bulk.find( { status: \"P\" } ).update( { $set: { comment: \"Pending\" } } );\n" +
                                         "bulk.execute();"
                )
            ),
            new EnvironmentElement("initializeUnorderedBulkOp", "function", "initializeUnorderedBulkOp()",
                docEntry(
                    docsBaseUrl + "db.collection.initializeUnorderedBulkOp/",
                    ElementType.DESCRIPTION, "Initializes and returns a new Bulk() operations builder for a collection. The builder constructs an unordered list of write operations that MongoDB executes in bulk.",
                    ElementType.DESCRIPTION, "The following initializes a Bulk() operations builder and adds a series of insert operations to add multiple documents:",
                    ElementType.EXAMPLE, "var bulk = db.users.initializeUnorderedBulkOp();\n" +
                                         "bulk.insert( { user: \"abc123\", status: \"A\", points: 0 } );\n" +
                                         "bulk.insert( { user: \"ijk123\", status: \"A\", points: 0 } );\n" +
                                         "bulk.insert( { user: \"mop123\", status: \"P\", points: 0 } );\n" +
                                         "bulk.execute();"
                )
            )
        ))
        .put("cursor", ImmutableList.of(
            new EnvironmentElement("_addSpecial", "function", "_addSpecial(name, value)"),
            new EnvironmentElement("addOption", "function", "addOption(flag)"),
            new EnvironmentElement("batchSize", "function", "batchSize(size)",
                docEntry(
                    docsBaseUrl + "cursor.batchSize/",
                    ElementType.DESCRIPTION, "Specifies the number of documents to return in each batch of the response from the MongoDB instance. In most cases, modifying the batch size will not affect the user or the application, as the mongo shell and most drivers return results as if MongoDB returned a single batch.",
                    ElementType.DESCRIPTION, "The following example sets the batch size for the results of a query (i.e. find()) to 10. The batchSize() method does not change the output in the mongo shell, which, by default, iterates over the first 20 documents.",
                    ElementType.EXAMPLE, "db.inventory.find().batchSize(10)"
                )
            ),
            new EnvironmentElement("close", "function", "close()",
                docEntry(
                    docsBaseUrl + "cursor.close/",
                    ElementType.DESCRIPTION, "Instructs the server to close a cursor and free associated server resources.",
                    ElementType.DESCRIPTION, "The server will automatically close cursors that have no remaining results, as well as cursors that have been idle for a period of time and lack the cursor.noCursorTimeout() option."
                )
            ),
            new EnvironmentElement("collation", "function", "collation(<collation document>)",
                docEntry(
                    docsBaseUrl + "cursor.collation/",
                    ElementType.DESCRIPTION, "Specifies the collation for the cursor returned by the db.collection.find(). To use, append to the db.collection.find().",
                    ElementType.DESCRIPTION, "The following operation specifies a query filter of 'x: \"a\"'. The operation also includes a collation option with 'locale: \"en_US\"' (US English locale) and 'strength: 1' (compare base characters only; i.e. ignore case and diacritics):",
                    ElementType.EXAMPLE, "db.foo.find( { x: \"a\" } ).collation( {\n" +
                                         "  locale: \"en_US\",\n" +
                                         "  strength: 1\n" +
                                         "} )"
                )
            ),
            new EnvironmentElement("comment", "function", "comment(comment)",
                docEntry(
                    docsBaseUrl + "cursor.comment/",
                    ElementType.DESCRIPTION, "Adds a comment field to the query.",
                    ElementType.DESCRIPTION, "The following operation attaches a comment to a query on the restaurants collection:",
                    ElementType.EXAMPLE, "db.restaurants.find(\n" +
                                         "  { \"borough\" : \"Manhattan\" }\n" +
                                         ").comment( \"Find all Manhattan restaurants\" )"
                )
            ),
            new EnvironmentElement("count", "function", "count(applySkipLimit [opt])",
                docEntry(
                    docsBaseUrl + "cursor.count/",
                    ElementType.DESCRIPTION, "Counts the number of documents referenced by a cursor.",
                    ElementType.DESCRIPTION, "The following operation counts the number of all documents in the orders collection:",
                    ElementType.EXAMPLE, "db.orders.find().count()",
                    ElementType.DESCRIPTION, "The following operation counts the number of the documents in the orders collection with the field ord_dt greater than new Date('01/01/2012') taking into account the effect of the limit(5):",
                    ElementType.EXAMPLE, "db.orders.find({\n" +
                                         "  ord_dt: { $gt: new Date('01/01/2012') }\n" +
                                         "}).limit(5).count(true)"
                )
            ),
            new EnvironmentElement("explain", "function", "explain(verbosity [opt])",
                docEntry(
                    docsBaseUrl + "cursor.explain/",
                    ElementType.DESCRIPTION, "Provides information on the query plan for the db.collection.find() method.",
                    ElementType.DESCRIPTION, "The following example runs cursor.explain() in “executionStats” verbosity mode to return the query planning and execution information for the specified db.collection.find() operation:",
                    ElementType.EXAMPLE, "db.products.find(\n" +
                                         "  { quantity: { $gt: 50 }, category: \"apparel\" }\n" +
                                         ").explain(\"executionStats\")"
                )
            ),
            new EnvironmentElement("forEach", "function", "forEach(function)",
                docEntry(
                    docsBaseUrl + "cursor.forEach/",
                    ElementType.DESCRIPTION, "Iterates the cursor to apply a JavaScript function to each document from the cursor.",
                    ElementType.DESCRIPTION, "The following example invokes the forEach() method on the cursor returned by find() to print the name of each user in the collection:",
                    ElementType.EXAMPLE, "db.users.find().forEach(function(myDoc) {\n" +
                                         "print( \"user: \" + myDoc.name );\n" +
                                         "});"
                )
            ),
            new EnvironmentElement("hasNext", "function", "hasNext()",
                docEntry(
                    docsBaseUrl + "cursor.hasNext/",
                    ElementType.DESCRIPTION, "cursor.hasNext() returns true if the cursor returned by the db.collection.find() query can iterate further to return more documents."
                )
            ),
            new EnvironmentElement("hint", "function", "hint(<index>)",
                docEntry(
                    docsBaseUrl + "cursor.hint/",
                    ElementType.DESCRIPTION, "Call this method on a query to override MongoDB’s default index selection and query optimization process.",
                    ElementType.DESCRIPTION, "The following example returns all documents in the collection named users using the index on the age field.",
                    ElementType.EXAMPLE, "db.users.find().hint( { age: 1 } )",
                    ElementType.DESCRIPTION, "You can also specify the index using the index name:",
                    ElementType.EXAMPLE, "db.users.find().hint( \"age_1\" )"
                )
            ),
            new EnvironmentElement("itcount", "function", "itcount()",
                docEntry(
                    docsBaseUrl + "cursor.itcount/",
                    ElementType.DESCRIPTION, "Counts the number of documents remaining in a cursor."
                )
            ),
            new EnvironmentElement("limit", "function", "limit(maxNumDocuments)",
                docEntry(
                    docsBaseUrl + "cursor.limit/",
                    ElementType.DESCRIPTION, "Use the limit() method on a cursor to specify the maximum number of documents the cursor will return.",
                    ElementType.DESCRIPTION, "Use limit() to maximize performance and prevent MongoDB from returning more results than required for processing."
                )
            ),
            new EnvironmentElement("map", "function", "map(function)",
                docEntry(
                    docsBaseUrl + "cursor.map/",
                    ElementType.DESCRIPTION, "Applies function to each document visited by the cursor and collects the return values from successive application into an array.",
                    ElementType.EXAMPLE, "db.users.find().map(function(u) {\n" +
                                         "  return u.name;\n" +
                                         "});"
                )
            ),
            new EnvironmentElement("maxScan", "function", "maxScan(maxScan)",
                docEntry(
                    docsBaseUrl + "cursor.maxScan/",
                    ElementType.DESCRIPTION, "Specifies a maximum number of documents or index keys the query plan will scan. Once the limit is reached, the query terminates execution and returns the current batch of results.",
                    ElementType.DESCRIPTION, "Assuming this query were answered with a collection scan, the following limits the number of documents to scan to 5:",
                    ElementType.EXAMPLE, "db.collection.find({\n" +
                                         "  \"status\" : \"OK\"\n" +
                                         "}).maxScan(5)"
                )
            ),
            new EnvironmentElement("maxTimeMS", "function", "maxTimeMS(timeLimit)",
                docEntry(
                    docsBaseUrl + "cursor.maxTimeMS/",
                    ElementType.DESCRIPTION, "Specifies a cumulative time limit in milliseconds for processing operations on a cursor.",
                    ElementType.DESCRIPTION, "The following query specifies a time limit of 50 milliseconds:",
                    ElementType.EXAMPLE, "db.collection.find({\n" +
                                         "  description: /August [0-9]+, 1969/\n" +
                                         "}).maxTimeMS(50)"
                )
            ),
            new EnvironmentElement("max", "function", "max(<index bounds>)",
                docEntry(
                    docsBaseUrl + "cursor.max/",
                    ElementType.DESCRIPTION, "Specifies the exclusive upper bound for a specific index in order to constrain the results of find(). max() provides a way to specify an upper bound on compound key indexes.",
                    ElementType.DESCRIPTION, "Using the ordering of { item: 1, type: 1 } index, max() limits the query to the documents that are below the bound of item equal to apple and type equal to jonagold:",
                    ElementType.EXAMPLE, "db.products.find().max({\n" +
                                         "  item: 'apple', type: 'jonagold'\n" +
                                         "}).hint({\n" +
                                         "  item: 1, type: 1\n" +
                                         "})"
                )
            ),
            new EnvironmentElement("min", "function", "min(<index bounds>)",
                docEntry(
                    docsBaseUrl + "cursor.min/",
                    ElementType.DESCRIPTION, "Specifies the inclusive lower bound for a specific index in order to constrain the results of find(). min() provides a way to specify lower bounds on compound key indexes.",
                    ElementType.DESCRIPTION, "Using the ordering of the { item: 1, type: 1 } index, min() limits the query to the documents that are at or above the index key bound of item equal to apple and type equal to jonagold, as in the following:",
                    ElementType.EXAMPLE, "db.products.find().min({\n" +
                                         "  item: 'apple', type: 'jonagold'\n" +
                                         "}).hint({\n" +
                                         "  item: 1, type: 1\n" +
                                         "})"
                )
            ),
            new EnvironmentElement("next", "function", "next()",
                docEntry(
                    docsBaseUrl + "cursor.next/",
                    ElementType.DESCRIPTION, "The next document in the cursor returned by the db.collection.find() method."
                )
            ),
            new EnvironmentElement("noCursorTimeout", "function", "noCursorTimeout()",
                docEntry(
                    docsBaseUrl + "cursor.noCursorTimeout/",
                    ElementType.DESCRIPTION, "Instructs the server to avoid closing a cursor automatically after a period of inactivity."
                )
            ),
            new EnvironmentElement("objsLeftInBatch", "function", "objsLeftInBatch()",
                docEntry(
                    docsBaseUrl + "cursor.objsLeftInBatch/",
                    ElementType.DESCRIPTION, "cursor.objsLeftInBatch() returns the number of documents remaining in the current batch."
                )
            ),
            new EnvironmentElement("readConcern", "function", "readConcern(level)",
                docEntry(
                    docsBaseUrl + "cursor.readConcern/",
                    ElementType.DESCRIPTION, "Specify a read concern for the db.collection.find() method."
                )
            ),
            new EnvironmentElement("readPref", "function", "readPref(mode, tagSet [opt])",
                docEntry(
                    docsBaseUrl + "cursor.readPref/",
                    ElementType.DESCRIPTION, "Append readPref() to a cursor to control how the client routes the query to members of the replica set.",
                    ElementType.DESCRIPTION, "NOTE\n" +
                                             "  You must apply readPref() to the cursor before retrieving any documents from the database."
                )
            ),
            new EnvironmentElement("returnKey", "function", "returnKey()",
                docEntry(
                    docsBaseUrl + "cursor.returnKey/",
                    ElementType.DESCRIPTION, "Modifies the cursor to return index keys rather than the documents."
                )
            ),
            new EnvironmentElement("showDiskLoc", "function", "showDiskLoc()"),
            new EnvironmentElement("showRecordId", "function", "showRecordId()",
                docEntry(
                    docsBaseUrl + "cursor.showRecordId/",
                    ElementType.DESCRIPTION, "Modifies the output of a query by adding a field $recordId to matching documents. $recordId is the internal key which uniquely identifies a document in a collection.",
                    ElementType.DESCRIPTION, "The following operation appends the showRecordId() method to the db.collection.find() method in order to include storage engine record information in the matching documents:",
                    ElementType.EXAMPLE, "db.collection.find(\n" +
                                         "  { a: 1 }\n" +
                                         ").showRecordId()"
                )
            ),
            new EnvironmentElement("size", "function", "size()",
                docEntry(
                    docsBaseUrl + "cursor.size/",
                    ElementType.DESCRIPTION, "A count of the number of documents that match the db.collection.find() query after applying any cursor.skip() and cursor.limit() methods."
                )
            ),
            new EnvironmentElement("skip", "function", "skip(numDocumentsToSkip)",
                docEntry(
                    docsBaseUrl + "cursor.skip/",
                    ElementType.DESCRIPTION, "Call the cursor.skip() method on a cursor to control where MongoDB begins returning results.",
                    ElementType.DESCRIPTION, "NOTE\n" +
                                             "  You must apply cursor.skip() to the cursor before retrieving any documents from the database."
                )
            ),
            new EnvironmentElement("snapshot", "function", "snapshot()",
                docEntry(
                    docsBaseUrl + "cursor.snapshot/",
                    ElementType.DESCRIPTION, "Append the snapshot() method to a cursor to toggle the “snapshot” mode.",
                    ElementType.DESCRIPTION, "This ensures that the query will not return a document multiple times, even if intervening write operations result in a move of the document  due to the growth in document size."
                )
            ),
            new EnvironmentElement("sort", "function", "sort(<sort>)",
                docEntry(
                    docsBaseUrl + "cursor.sort/",
                    ElementType.DESCRIPTION, "Specifies the order in which the query returns matching documents.",
                    ElementType.DESCRIPTION, "The following query specifies a sort on the amount field in descending order.",
                    ElementType.EXAMPLE, "db.orders.find().sort({ amount: -1 })",
                    ElementType.DESCRIPTION, "The following query specifies the sort order using the fields from an embedded document item. The query sorts first by the category field in ascending order, and then within each category, by the type field in ascending order.",
                    ElementType.EXAMPLE, "db.orders.find().sort(\n" +
                                         "  { \"item.category\": 1, \"item.type\": 1 }\n" +
                                         ")"
                )
            ),
            new EnvironmentElement("tailable", "function", "tailable(isAwaitData)",
                docEntry(
                    docsBaseUrl + "cursor.tailable/",
                    ElementType.DESCRIPTION, "Marks the cursor as tailable. A tailable cursor performs a collection scan over a capped collection. It remains open even after reaching the end of the collection. Applications can continue to iterate the tailable cursor as new data is inserted into the collection.",
                    ElementType.DESCRIPTION, "For use against a capped collection only. Using tailable against a non-capped collection will return an error."
                )
            ),
            new EnvironmentElement("toArray", "function", "toArray()",
                docEntry(
                    docsBaseUrl + "cursor.toArray/",
                    ElementType.DESCRIPTION, "The toArray() method returns an array that contains all the documents from a cursor.",
                    ElementType.DESCRIPTION, "The method iterates completely the cursor, loading all the documents into RAM and exhausting the cursor."
                )
            )
        ))
        .put("prettyable",ImmutableList.of(
            new EnvironmentElement("pretty", "function", "pretty()",
                docEntry(
                    docsBaseUrl + "cursor.pretty/",
                    ElementType.DESCRIPTION, "Configures the cursor to display results in an easy-to-read format."
                )
            )
        ))
        .put("database", databaseMembers)
        .put("planCache", ImmutableList.of(
           new EnvironmentElement("help", "function", "help()"),
           new EnvironmentElement("listQueryShapes", "function", "listQueryShapes()"),
           new EnvironmentElement("getPlansByQuery", "function", "getPlansByQuery(<query>, <projection> [opt], <sort> [opt])"),
           new EnvironmentElement("clearPlansByQuery", "function", "clearPlansByQuery(<query>, <projection> [opt], <sort> [opt])"),
           new EnvironmentElement("clear", "function", "clear()")
        ))
        .put("bulk", ImmutableList.of(
            new EnvironmentElement("insert", "function", "insert(<document>)"),
            new EnvironmentElement("find", "function", "find(<query>)"),
            new EnvironmentElement("execute", "function", "execute(<writeConcern> [opt])"),
            new EnvironmentElement("getOperations", "function", "getOperations()"),
            new EnvironmentElement("tojson", "function", "tojson()"),
            new EnvironmentElement("toString", "function", "toString()")
        ))
        .put("bulk_find", ImmutableList.of(
            new EnvironmentElement("collation", "function", "collation(<document>)"),
            new EnvironmentElement("removeOne", "function", "removeOne()"),
            new EnvironmentElement("remove", "function", "remove()"),
            new EnvironmentElement("replaceOne", "function", "replaceOne(<document>)"),
            new EnvironmentElement("updateOne", "function", "updateOne(<update>)"),
            new EnvironmentElement("update", "function", "update(<update>)"),
            new EnvironmentElement("upsert", "function", "upsert()")
        ))
        .put("bulk_find_upsert", ImmutableList.of(
            new EnvironmentElement("update", "function", "update(<update>)"),
            new EnvironmentElement("updateOne", "function", "updateOne(<update>)"),
            new EnvironmentElement("replaceOne", "function", "replaceOne(<document>)")
        ))
        
        .put("root.rs", ImmutableList.of(
            new EnvironmentElement("add", "function", "add(<host>, arbiterOnly [opt])"),
            new EnvironmentElement("addArb", "function", "addArb(host)"),
            new EnvironmentElement("conf", "function", "conf()"),
            new EnvironmentElement("freeze", "function", "freeze(seconds)"),
            new EnvironmentElement("help", "function", "help()"),
            new EnvironmentElement("initiate", "function", "initiate(<configuration> [opt])"),
            new EnvironmentElement("printReplicationInfo", "function", "printReplicationInfo()"),
            new EnvironmentElement("printSlaveReplicationInfo", "function", "printSlaveReplicationInfo()"),
            new EnvironmentElement("reconfig", "function", "reconfig(<configuration>, <force> [opt])"),
            new EnvironmentElement("remove", "function", "remove(hostname)"),
            new EnvironmentElement("slaveOk", "function", "slaveOk()"),
            new EnvironmentElement("status", "function", "status()"),
            new EnvironmentElement("stepDown", "function", "stepDown(stepDownSecs [opt], secondaryCatchUpPeriodSecs [opt])"),
            new EnvironmentElement("syncFrom", "function", "syncFrom(host)")
        ))
        .put("root.sh", ImmutableList.of(
            new EnvironmentElement("_adminCommand", "function", "_adminCommand(command, checkMongos)"),
            new EnvironmentElement("getBalancerLockDetails", "function", "getBalancerLockDetails()"),
            new EnvironmentElement("_checkFullName", "function", "_checkFullName(namespace)"),
            new EnvironmentElement("_checkMongos", "function", "_checkMongos()"),
            new EnvironmentElement("_lastMigration", "function", "_lastMigration(namespace)"),
            new EnvironmentElement("addShard", "function", "addShard(host)"),
            new EnvironmentElement("addShardTag", "function", "addShardTag(shard, tag)"),
            new EnvironmentElement("addShardToZone", "function", "addShardToZone(shard, zone)"),
            new EnvironmentElement("addTagRange", "function", "addTagRange(namespace, <min>, <max>, tag)"),
            new EnvironmentElement("updateZoneKeyRange", "function", "updateZoneKeyRange(namespace, <min>, <max>, zone)"),
            new EnvironmentElement("removeTagRange", "function", "removeTagRange(namespace, <min>, <max>, tag)"),
            new EnvironmentElement("removeRangeFromZone", "function", "removeRangeFromZone(namespace, <min>, <max>)"),
            new EnvironmentElement("disableBalancing", "function", "disableBalancing(namespace)"),
            new EnvironmentElement("enableBalancing", "function", "enableBalancing(namespace)"),
            new EnvironmentElement("enableSharding", "function", "enableSharding(database)"),
            new EnvironmentElement("getBalancerHost", "function", "getBalancerHost()"),
            new EnvironmentElement("getBalancerState", "function", "getBalancerState()"),
            new EnvironmentElement("help", "function", "help()"),
            new EnvironmentElement("isBalancerRunning", "function", "isBalancerRunning()"),
            new EnvironmentElement("moveChunk", "function", "moveChunk(namespace, <query>, destination)"),
            new EnvironmentElement("removeShardTag", "function", "removeShardTag(shard, tag)"),
            new EnvironmentElement("removeShardFromZone", "function", "removeShardFromZone(shard, zone)"),
            new EnvironmentElement("setBalancerState", "function", "setBalancerState(state)"),
            new EnvironmentElement("shardCollection", "function", "shardCollection(namespace, <key>, unique [opt], <options> [opt])"),
            new EnvironmentElement("splitAt", "function", "splitAt(namespace, <query>)"),
            new EnvironmentElement("splitFind", "function", "splitFind(namespace, <query>)"),
            new EnvironmentElement("startBalancer", "function", "startBalancer(timeout [opt], interval [opt])"),
            new EnvironmentElement("status", "function", "status(verbose [opt])"),
            new EnvironmentElement("stopBalancer", "function", "stopBalancer(timeout, interval)"),
            new EnvironmentElement("waitForBalancer", "function", "waitForBalancer(wait [opt], timeout, interval)"),
            new EnvironmentElement("waitForBalancerOff", "function", "waitForBalancerOff(timeout, interval)"),
            new EnvironmentElement("waitForDLock", "function", "waitForDLock(lockname, wait [opt], timeout, interval)"),
            new EnvironmentElement("waitForPingChange", "function", "waitForPingChange(activePings, timeout, interval)")
        ))
        .put("connection", ImmutableList.of(
            new EnvironmentElement("getDB", "function", "getDB(database)"),
            new EnvironmentElement("getReadPrefMode", "function", "getReadPrefMode()"),
            new EnvironmentElement("getReadPrefTagSet", "function", "getReadPrefTagSet()"),
            new EnvironmentElement("setReadPref", "function", "setReadPref(mode, tagSet [opt])"),
            new EnvironmentElement("setSlaveOk", "function", "setSlaveOk()")
        ))
        .put("operators", operatorProposals())
    .build();
    
    
    private final SettingsSource environment;
    
    /**
     * Create a new completer for the given environment settings.
     * @param settings The environment settings source.
     */
    public MongoCompleter(SettingsSource settings) {
        environment = settings;
    }
    
    public ICompletionProposal[] proposalsWithIcons(String line, int position) {
        return computeProposals(line, position, true);
    }
    
    public ICompletionProposal[] proposalsWithoutIcons(String line, int position) {
        return computeProposals(line, position, false);
    }
    
    /**
     * Calculate possible proposals for the given line.
     * 
     * @param line The line to complete.
     * @param position The index of the character at which completion is requested.
     * @param withIcons Indicator for whether or not icons and documentation should be attached to the returned proposals.
     * @return Possible completion proposals.
     */
    private ICompletionProposal[] computeProposals(String line, int position, boolean withIcons) {
        
        String lookupKey = "root";
        String filter = "";
        List<String> segments = null;
        
        // Prepare lookup key and filter
        List<String> subscripts = ShellTextUtils.split(";\n", line).stream().map(s -> TextUtils.trim(s.replace("\n", " "))).collect(Collectors.toList());
        if (!subscripts.isEmpty()) {
            String lastSubscript = subscripts.get(subscripts.size() - 1);
            
            // Subscript matching Javascript member syntax
            boolean endsWithDot = lastSubscript.endsWith(".");
            List<String> segmentsList = ShellTextUtils.split(".", lastSubscript);
            List<String> trimmedSegments = new ArrayList<>(segmentsList.size());
            
            // Remove comments in subscript, trim
            trimmedSegments.addAll(
                (List)segmentsList.stream().map(s -> ShellTextUtils.stripComments(Strings.nullToEmpty(s)).trim()).collect(Collectors.toList())
            );
            
            // Extract filter from last subscript
            filter = (!trimmedSegments.isEmpty() && !endsWithDot) ? trimmedSegments.get(trimmedSegments.size() - 1) : "";
            
            // List of finished segments to be used for punching in collection names
            segments = new ArrayList<>(trimmedSegments.size() + 1);
            segments.add("root");
            
            // Collect segments to build the lookup key
            if (!trimmedSegments.isEmpty()) {
                List<String> rawSegments = endsWithDot ? trimmedSegments : trimmedSegments.subList(0, trimmedSegments.size() - 1);
                for (String segment : rawSegments) {
                    
                    // Convert db['collection name'] syntax to db.collection name
                    if (isBracketDbAccess(segment)) {
                        segment = bracketToDotted(segment);
                        segments.add(segment);
                    }
                    
                    // Add without function arguments
                    else if (isCallExpression(segment)) {
                        segments.add(stripArguments(segment));
                    }
                    
                    else {
                        segments.add(segment);
                    }
                }
            }
            
            lookupKey = Joiner.on('.').join(segments);
        }
        
        // Keep the raw filter; it may be narrowed to an object key below
        String prefix = filter.toString();
        
        // Initalise with env entries, which may override default items in contextMembers
        Map localEnvironment = Maps.newHashMap(environment.getSettings());
        Set dbCollections = collectionKeys(localEnvironment);
        List<EnvironmentElement> matchingEntries = null;
        
        if (isObjectLiteralContext(prefix)) {
            filter = currentKeyPrefix(prefix);
            
            // Operators, plus members named like the last key part for known collections
            matchingEntries = new ArrayList((Collection) contextMembers.get("operators"));
            
            if (dbCollections.contains(lookupKey)) {
                matchingEntries.addAll(membersForLastPart(lookupKey));
            }
        }
        
        // Regular object context
        else {
            addCollectionEntries(dbCollections, localEnvironment);
            
            boolean localEnvironmentHasKey = localEnvironment.containsKey(lookupKey);
            boolean contextMembersHasKey = contextMembers.containsKey(lookupKey);
            if (!localEnvironmentHasKey && !contextMembersHasKey) {
                
                // Resolve members from the types returned by a call chain
                String lastSegment = (segments != null && !segments.isEmpty()) ? segments.get(segments.size() - 1) : null;
                boolean isFunctionCall = (lastSegment != null && lastSegment.endsWith("()"));
                
                if (isFunctionCall) {
                    Set<String> types = typesForPath(segments, dbCollections);
                    matchingEntries = new ArrayList();
                    for (String type : types) {
                        if (contextMembers.containsKey(type)) {
                            matchingEntries.addAll((Collection) contextMembers.get(type));
                        }
                    }
                }
            } else {
                List fromStorage = localEnvironmentHasKey ? (List) localEnvironment.get(lookupKey) : null;
                List ofChildClass = contextMembersHasKey ? (List) contextMembers.get(lookupKey) : null;
                matchingEntries = new ArrayList((fromStorage == null ? 0 : fromStorage.size()) + (ofChildClass == null ? 0 : ofChildClass.size()));
                
                // Environment members first
                if (fromStorage != null) {
                    matchingEntries.addAll(fromStorage);
                }
                
                // Static members
                if (ofChildClass != null) {
                    
                    // No environment members, add all static ones
                    if (fromStorage == null) {
                        matchingEntries.addAll(ofChildClass);
                    }
                    
                    // Replace environment members by static members of the same name
                    else {
                        Map<String, EnvironmentElement> fromDatabase = new HashMap<>();
                        for (EnvironmentElement dbEntry : (List<EnvironmentElement>) ofChildClass) {
                            fromDatabase.put(dbEntry.getName(), dbEntry);
                        }
                        
                        List overridden = new ArrayList(matchingEntries.size());
                        overridden.addAll(
                            (List)matchingEntries.stream().map(e -> fromDatabase.containsKey(e.getName()) ? fromDatabase.get(e.getName()) : e).collect(Collectors.toList())
                        );
                        matchingEntries = overridden;
                    }
                }
            }
        }
        
        List proposals = new ArrayList();
        Map nameLookup = new HashMap(); // Proposal to readable name
        Map typeLookup = new HashMap(); // Proposal to normalized type
        FuzzyMatcher matcher = new FuzzyMatcher(filter);
        
        if (matchingEntries == null || matchingEntries.isEmpty()) {
            Logger.debug("No env matches key '" + lookupKey + "'.");
        }
        
        else {
            for (EnvironmentElement entry : matchingEntries) {
                String name = entry.getName();
                String type = entry.getType();
            
                // Functions are matched with a trailing opening parenthesis
                String name2 = ("function".equals(type)) ? name + "(" : name;
                if (!matcher.matches(name2)) {
                    continue;
                }
                
                // Replacement string
                StringBuilder completion = new StringBuilder(name);
                
                // Full display string
                StringBuilder display;
                
                // Tooltip help text
                Optional help = Optional.empty();
                
                if ("function".equals(type)) {
                    String params = Strings.nullToEmpty(entry.getFunctionSignature()).trim();
                    boolean hasParams = !params.isEmpty();
                    
                    display = hasParams
                            ? new StringBuilder(" ").append(params).append(' ')
                            : new StringBuilder(" ").append(entry.getName()).append("( ");
                    
                    completion.append(hasParams && params.endsWith("()") ? "()" : "(");
                    help = entry.getFunctionDescription();
                }
                else {
                    display = new StringBuilder(" ").append(entry.getName());
                }
                
                // Decide whether to use bracket syntax
                int completionOffsetFix = 0;
                String completionStr = completion.toString();
                if ("collection".equals(type) && !ShellTextUtils.isIdentifier(name)) {
                    completionStr = ShellTextUtils.quote(completionStr);
                    completionStr = '[' + completionStr + ']';
                    completionOffsetFix = 1;
                }
                
                // Quote dotted field keys
                if ("fieldKey".equals(type) && name.indexOf('.') >= 0) {
                    boolean dq = prefix.matches(".*\\{\\s*\"[^\"\\s]*$") || prefix.matches(".*\\{.*,\\s*\"[^\"\\s]*$");
                    boolean sq = prefix.matches(".*\\{\\s*'[^'\\s]*$") || prefix.matches(".*\\{.*,\\s*'[^'\\s]*$");
                    
                    String quote = dq ? "\"" : sq ? "'" : "\"";
                    completionStr = ((dq || sq) ? "" : quote) + completionStr + quote;
                }
                
                // Look up type icon
                Image icon = null;
                if (withIcons) {
                    loadIcons();
                    
                    icon = ("root".equals(lookupKey) && ImmutableSet.of("db", "rs", "sh").contains(completionStr))
                            ? databaseIcon
                            : ("collection".equals(type))
                            ? collectionIcon
                            : ("helper".equals(type))
                            ? helperIcon
                            : ("object".equals(type))
                            ? objectIcon
                            : ("function".equals(type))
                            ? functionIcon
                            : otherIcon
                            ;
                }
                
                // Extract documentation
                String documentation = null;
                if (withIcons) {
                    documentation = help.isPresent() ? ((Document) help.get()).toJson() : HelpPopup.NO_HELP_AVAILABLE;
                }
                
                // Create proposal
                CompletionProposal proposal = new CompletionProposal(
                    completionStr,                        // Replacement string
                    Math.max(0, position - filter.length() - completionOffsetFix),  // Replacement offset
                    filter.length() + completionOffsetFix,                          // Replacement length
                    completionStr.length(),               // Cursor position after completion
                    icon,                                 // Icon for this entry
                    display.toString(),                   // Display string in select box
                    null,                                 // Alternative completion-info context
                    documentation                         // Additional (HelpPopup.NO_HELP_AVAILABLE) info
                );
                
                proposals.add(proposal);
                nameLookup.put(proposal, name);
                typeLookup.put(proposal, type);
            }
        }
        
        if (proposals.size() > 1) {
            Collections.sort(proposals, proposalOrder(nameLookup, typeLookup, matcher));
        }
        
        return (ICompletionProposal[])proposals.toArray(new ICompletionProposal[proposals.size()]);
    }
    
    private void loadIcons() {
        if (databaseIcon != null) {
            return;
        }
        
        databaseIcon = ImageLoader.getImage("/t3/utils/fc/connection/16x16/database.png");
        collectionIcon = ImageLoader.getImage("/t3/utils/fc/connection/16x16/collection.png");
        helperIcon = ImageLoader.getImage("/t3/utils/type-icons/table-type-helper-cmd-12.png");
        objectIcon = ImageLoader.getImage("/t3/utils/type-icons/table-type-object-12.png");
        functionIcon = ImageLoader.getImage("/t3/utils/type-icons/table-type-code-12.png");
        otherIcon = ImageLoader.getImage("/t3/utils/type-icons/table-type-other-12.png");
        docsBaseUrl = "https://docs.mongodb.com/manual/reference/method/";
    }
    
    /**
     * Get possible types for the given path.
     * 
     * @param path List of absolute name segments.
     * @param dbCollections Set of full collection keys.
     * @return A set of possible context keys, e.g. 'collection', 'database', etc.
     */
    private Set typesForPath(List path, Set dbCollections) {
        if (path.isEmpty()) {
            return ImmutableSet.of();
        }
        
        // Absolute path to the parent context
        List parent = path.subList(0, path.size() - 1);
        
        // The segment pointing to the current context
        String name = (String) path.get(path.size() - 1);
        
        // Special case "root.db"
        if (parent.size() == 1 && "root".equals(parent.get(0)) && "db".equals(name)) {
            return ImmutableSet.of("database");
        }
        
        // Special case "root.db.collname"
        else if (parent.size() == 2 && dbCollections.contains(Joiner.on('.').join(parent.get(0), parent.get(1), name))) {
            return ImmutableSet.of("collection");
        }
        
        // Parent type needed for result
        Set parentTypes = typesForPath(parent, dbCollections);
        
        if (parentTypes.isEmpty()) {
            return parentTypes;
        }
        
        // Return static type for function call on parent type
        for (String parentType : (Set<String>) parentTypes) {
            if (memberTypesByContext.containsKey(parentType) && ((ImmutableMap)memberTypesByContext.get(parentType)).containsKey(name)) {
                return (Set)((ImmutableMap)memberTypesByContext.get(parentType)).get(name);
            }
        }
        
        return ImmutableSet.of();
    }
    
    /**
     * Find all members with the supplied name.
     * 
     * @param name Name of the member to look up.
     * @return All members with the supplied name.
     */
    protected abstract ImmutableList membersNamed(String name);
    
    /**
     * Get all members named like the last dotted part of the supplied key.
     * 
     * @param filter The lookup key, e.g. 'root.db.collection'.
     * @return All members with that name, or an empty list if the key has no such part.
     */
    private List membersForLastPart(String filter) {
        filter = Strings.nullToEmpty(filter);
        int pos = filter.lastIndexOf('.');
        
        if (pos >= 0 && pos < filter.length() - 1) {
            String name = filter.substring(pos + 1);
            return new ArrayList(membersNamed(name));
        }
        else {
            return new ArrayList();        
        }
    }
    
    /**
     * Determine whether or not the current left-hand context is inside a JavaScript object.
     * 
     * @param prefix The current filter, e.g. user input.
     * @return Indicator for whether this is an object literal context.
     */
    private boolean isObjectLiteralContext(String prefix) {
        prefix = TextUtils.removeWhitespace(Strings.nullToEmpty(prefix));
        
        // There's a curly bracket and no colon after it -> markers for a JS object literal
        return prefix.matches("^.*\\{[^:]*$") || prefix.matches("^.*\\{.*,.*[^:]*$");
    }
    
    /**
     * Extract key prefix, e.g. filter, from left-hand context.
     * 
     * They're used in object literals { ... key: value ... } when the user starts typing without colons.
     * 
     * @param prefix The current filter, e.g. user input.
     * @return The current filter, without nested object context, e.g. '[{]key'.
     */
    private String currentKeyPrefix(String prefix) {
        prefix = Strings.nullToEmpty(prefix);
        int curlyPos = prefix.lastIndexOf(123);
        
        if (curlyPos >= 0 && curlyPos < prefix.length()) {
            List<String> subsections = ShellTextUtils.split(",", TextUtils.trim(prefix.substring(curlyPos + 1)));
            String prefix2 = subsections.isEmpty() ? "" : TextUtils.trim(subsections.get(subsections.size() - 1));
            
            // Remove leading quotation mark to ignore user input with added quotes
            if (prefix2.length() >= 1 && (prefix2.charAt(0) == '"' || prefix2.charAt(0) == '\'')) {
                prefix2 = prefix2.substring(1);
            }
            
            return prefix2;
        }
        else {
            return prefix;
        }
    }
    
    /**
     * Determine whether or not the supplied path segment is a function call expression (e.g. 'query()').
     * 
     * @param segment The path segment to look at.
     * @return Indicator for whether this is a call expression.
     */
    private boolean isCallExpression(String segment) {
        if (!segment.endsWith(")")) {
            return false;
        }
        
        segment = Strings.nullToEmpty(segment);
        
        // subscript looks like a Javascript identifier or property name started with parentheses here.
        return segment.matches("^[_$a-zA-Z\\xA0-\\uFFFF][_$a-zA-Z0-9\\xA0-\\uFFFF]*\\(.*");
    }
    
    /**
     * Strip function arguments from the supplied function call string.
     * 
     * @param segment The argument to strip.
     * @return The supplied segment, without function parameters.
     */
    private String stripArguments(String segment) {
        segment = Strings.nullToEmpty(segment);
        int openPos = segment.indexOf('(');
        
        // No opening parentheses -> not a function call
        if (openPos < 0) {
            return segment;
        }
        
        return segment.substring(0, openPos) + "()";
    }
    
    /**
     * Generate a comparator for proposals with the given lookup tables.
     * 
     * @param nameLookupTable Initialized hash map of completion proposal instances to readable name strings.
     * @param typeLookupTable Initialized hash map of completion proposal instances to normalized type, e.g. "collection".
     * @param matcher An initialied matcher for fuzzy strings.
     * @return An initialized comparator for proposals.
     */
    private Comparator<ICompletionProposal> proposalOrder(Map nameLookupTable, Map typeLookupTable, FuzzyMatcher matcher) {
        return (obj1, obj2) -> {
            String left = nameLookupTable.containsKey(obj1) ? Strings.nullToEmpty((String)nameLookupTable.get(obj1)) : "";
            String right = nameLookupTable.containsKey(obj2) ? Strings.nullToEmpty((String)nameLookupTable.get(obj2)) : "";
            String leftLc = left.toLowerCase();
            String rightLc = right.toLowerCase();
            
            // Move left-anchored matches to beginning
            for (Pattern pattern : matcher.getPatterns()) {
                boolean match1 = pattern.matcher(left).matches();
                boolean match2 = pattern.matcher(right).matches();
                boolean match3 = pattern.matcher(leftLc).matches();
                boolean match4 = pattern.matcher(rightLc).matches();
                if (match1 && !match2) {
                    return -1;
                }
                if (match3 && !match4) {
                    return -1;
                }
                if (!match1 && match2) {
                    return 1;
                }
                if (!match3 && match4) {
                    return 1;
                }
            }
            
            // Give precedence to collections
            String type1 = typeLookupTable.containsKey(obj1) ? (String)typeLookupTable.get(obj1) : "";
            String type2 = typeLookupTable.containsKey(obj2) ? (String)typeLookupTable.get(obj2) : "";
            if ("collection".equals(type1) && !"collection".equals(type2)) {
                return -1;
            }
            if (!"collection".equals(type1) && "collection".equals(type2)) {
                return 1;
            }
            
            return Strings.nullToEmpty(obj1.getDisplayString()).compareToIgnoreCase(Strings.nullToEmpty(obj2.getDisplayString()));
        };
    }
    
    /**
     * Determine whether the supplied string matches db['...']/db["..."] syntax.
     * 
     * @param str The string to inspect.
     * @return Indicator for whether or not this string is using the bracket syntax.
     */
    private boolean isBracketDbAccess(String str) {
        return (str.startsWith("db['") && str.endsWith("']") || (str.startsWith("db[\"") && str.endsWith("\"]")));
    }
    
    /**
     * Convert db[...] syntax to db.... syntax.
     * 
     * @param str The subscript to convert.
     * @return A Javascript string using the db.xx syntax.
     */
    private String bracketToDotted(String str) {
        return "db." + str.substring(4, str.length() - 2);
    }
    
    private Set collectionKeys(Map localEnvironment) {
        Set result = new HashSet();
        for (Map.Entry entry : (Set<Map.Entry>) localEnvironment.entrySet()) {
            String prefix = (String)entry.getKey();
            List<EnvironmentElement> entries = (List<EnvironmentElement>)entry.getValue();
            result.addAll(
                (List)entries.stream().filter(e -> "collection".equals(e.getType())).map(e -> prefix + "." + e.getName()).collect(Collectors.toList())
            );
        }
        return result;
    }
    
    private void addCollectionEntries(Set dbCollections, Map localEnvironment) {
        for (String key : (Set<String>) dbCollections) {
            localEnvironment.put(key, contextMembers.get("collection"));
        }
    }
    
}
