/*
 * Background operation that lists the server's in-progress operations and fills a shared
 * QueryResult with one document per operation. On servers 3.2 or later it sends the currentOp
 * command to the admin database; on older servers it reads the $cmd.sys.inprog pseudo-collection.
 * In both cases the query comes from an optional filter. Driver and server errors are reported
 * through slot 0 of the shared errors array. The result always gets its name, batch size, total
 * and docs view, even when the call fails.
 */
package t3.utils.docsview.livecursor;

import com.mongodb.BasicDBObject;
import com.mongodb.DB;
import com.mongodb.DBObject;
import com.mongodb.MongoClient;
import com.mongodb.MongoException;

import org.bson.BSONObject;
import org.bson.types.BasicBSONList;

import app.utils.CurrentOpFilter;
import app.utils.QueryResult;
import app.utils.connman.Connection3;
import app.utils.docsview.DocsView;
import app.utils.document.Document2;
import t3.utils.codec.DocumentConverter;
import t3.utils.task.Operation;

class CurrentOperationsTask extends Operation {
        final Connection3 connection;
        final CurrentOpFilter filter;
        final String database;
        final String[] errors;
        final QueryResult result;
        final int batchSize;
        final DocsView docsView;
        final DocsViewControllerMongo controller;

        CurrentOperationsTask(DocsViewControllerMongo controller, Connection3 connection,
                                             CurrentOpFilter filter, String database, String[] errors, QueryResult result,
                                             int batchSize, DocsView docsView) {
            this.controller = controller;
            this.connection = connection;
            this.filter = filter;
            this.database = database;
            this.errors = errors;
            this.result = result;
            this.batchSize = batchSize;
            this.docsView = docsView;
        }

        @Override public void execute() {
            MongoClient client = (MongoClient) connection.getClient();
            DBObject dbo = null;
            // Without a filter the query is {$all: true}, which asks for all operations; otherwise
            // the filter's map is used as the query.
            BasicDBObject query = filter == null ? new BasicDBObject("$all", true) : new BasicDBObject(filter.toMap());
            try {
                if (connection.isMajorMinorOrLater(3, 2)) { // use db.currentOp()
                    BasicDBObject currentOpDb = new BasicDBObject("currentOp", 1);
                    currentOpDb.putAll((BSONObject) query);
                    dbo = client.getDB("admin").command(currentOpDb);
                } else {
                    // On the legacy path it uses the given database, or the first name returned by
                    // getDatabaseNames when no database is given.
                    DB db = database != null ? client.getDB(database) : client.getDB(client.getDatabaseNames().get(0));
                    dbo = db.getCollection("$cmd.sys.inprog").findOne(query);
                }
            } catch (MongoException e) {
                // After a driver exception dbo stays null, so the result below ends with total 0
                // and no documents.
                errors[0] = controller.formatError(e.getMessage());
            }
            result.getDocuments().setName("Current Operations");
            result.setBatchSize(batchSize);
            result.setTotal(0);
            result.setDocsView(docsView);

            int count = 0;

            if (dbo != null) {
                if (dbo.containsField("inprog")) {
                    Object inProgress = dbo.get("inprog");
                    if (inProgress instanceof BasicBSONList) {
                        BasicBSONList inprogList = (BasicBSONList) inProgress;
                        count += inprogList.size();
                    }
                }
                // The total counts every inprog entry, including entries that are not BSON objects
                // and are skipped in the loop below.
                result.setTotal(count);

                if (dbo.containsField("inprog")) {
                    Object inProgress = dbo.get("inprog");
                    if (inProgress instanceof BasicBSONList) {
                        BasicBSONList inprogList = (BasicBSONList) inProgress;
                        int index = 0;
                        for (Object inprog : inprogList) {
                            if (inprog instanceof BSONObject) {
                                // Each operation document uses opid as its id field. The index
                                // advances only for added documents, so names run (1), (2) and so
                                // on, followed by the opid field and, when present, the desc
                                // value.
                                Document2 doc = DocumentConverter.parseDocument((BSONObject) inprog, "");
                                doc.setIdFieldName("opid");
                                String docName = "(" + (++index) + ") {" + doc.getField("opid");
                                if (doc.hasField("desc")) {
                                    docName += " " + doc.getField("desc").getValue().toString();
                                }
                                doc.setName(docName + "}");
                                result.add(doc);
                            }
                        }
                    }
                }
                // An error in the reply is reported even when documents were added; errmsg is
                // preferred over err.
                if (dbo.containsField("errmsg")) {
                    errors[0] = controller.formatError(dbo.get("errmsg").toString());
                } else if (dbo.containsField("err")) {
                    errors[0] = controller.formatError(dbo.get("err").toString());
                }
            }
        }

    }
