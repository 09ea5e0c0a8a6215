/*
 * Assembles a whole Python 2 pymongo script for a query. It writes the client, database and
 * collection setup, a header, and one variable per query part. Then come a find call with the
 * optional arguments and a try/finally loop that prints each _id and closes the cursor. The body
 * is written first and the import lines last, so every namespace added while writing is included.
 */
package t3.utils.d.python;

import com.mongodb.BasicDBObject;

import java.util.Arrays;

import app.utils.FieldNameMode;
import app.utils.Feature;
import app.utils.QueryParams;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.export.Exporter;

public class PythonGenerator extends Exporter {
    @Override
    public String getName() {
        return "Python";
    }

    @Override
    public Feature getContext() {
        return Feature.QUERY_CODE_GENERATION_PYTHON2;
    }

    @Override
    public ValueSerializer createValueExporter(GeneratorConfig context) {
        // Each export gets a new encoder bound to the given config.
        return new PythonValueEncoder(context);
    }

    @Override
    public String exportQuery(QueryParams qp) {
        if (qp == null)
            return "";

        boolean hasProjection = qp.hasProjection();
        boolean hasSort = qp.getSort() != null && qp.getSort().size() > 0;
        boolean hasSkip = qp.getSkip() > 0;
        boolean hasLimit = qp.getLimit() > 0;

        addNamespace("pymongo.MongoClient");
        write("client = MongoClient(\"mongodb://host:port/\")\n");
        write("database = client[\"" + qp.getDatabase() + "\"]\n");
        write("collection = database[\"" + qp.getCollection() + "\"]\n");
        writeNewLine();
        writeHeader("#");
        writeNewLine();

        // The flag ends up describing only the last assignment written. A sort clause resets it
        // because that line ends with a bare "\n".
        boolean newLineWritten = writeAssignment("query", qp.getQuery());
        if (hasProjection)
            newLineWritten = writeAssignment("projection", qp.getProjection());

        if (hasSort) {
            write("sort = ");
            writeValueWith(qp.getSort(), FieldNameMode.SORT_CLAUSE);
            write("\n");
            newLineWritten = false;
        }

        // Ensures a blank line before the find call unless an assignment has already ended with
        // one.
        if (!newLineWritten)
            writeNewLine();

        write("cursor = collection.find(query" +
                (hasProjection ? ", projection = projection" : "") +
                (hasSort ? ", sort = sort" : "") +
                (hasSkip ? ", skip = " + qp.getSkip() : "") +
                (hasLimit ? ", limit = " + qp.getLimit() : "") + ")\n");

        write("try:");
        indent();
        newLine();

        write("for doc in cursor:");
        indent();
        newLine();

        write("print doc[\"_id\"]");
        // Both outdents happen before the newline, which brings "finally:" back to the column of
        // "try:".
        outdent();
        outdent();
        newLine();

        write("finally:");
        indent();
        newLine();
        write("cursor.close()");
        outdent();
        newLine();

        return buildImports() + getNewLine() + takeText();
    }

    /**
     * Writes "name = {}" followed by one name["field"] = value line per field. A value that spans
     * lines gets an extra newline after it. Returns true when the fields advanced the line count,
     * meaning a separating newline is already written.
     */
    private boolean writeAssignment(String variableName, BasicDBObject document) {
        boolean newLineWritten = false;

        write(String.format("%s = {}\n", variableName));

        if (document != null) {
            int n = getLineNumber();

            document.forEach((name, value) -> {
                write(String.format("%s[\"%s\"] = ", variableName, name));

                int m = getLineNumber();
                writeValue(value);

                if (getLineNumber() > m)
                    writeNewLine();

                write("\n");
            });

            if (getLineNumber() > n) {
                writeNewLine();
                newLineWritten = true;
            }
        }

        return newLineWritten;
    }

    private void writeNewLine() {
        newLine();
    }

    // turns each "package.module.Name" namespace into a "from ... import ..." line
    private String buildImports() {
        // Splits at the last dot: "bson.objectid.ObjectId" gives "from bson.objectid import
        // ObjectId", and "bson.binary.*" gives "from bson.binary import *".
        return mapNamespaces((ns) -> {
            String[] parts = ns.split("\\.");
            String module = String.join(".", Arrays.copyOf(parts, parts.length - 1));
            String className = parts[parts.length - 1];
            return String.format("from %s import %s", module, className);
        });
    }
}
