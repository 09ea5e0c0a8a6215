/*
 * Generates a complete C# console program that runs a MongoDB find with the .NET driver from the
 * given query parameters. exportQuery writes nested blocks through the inherited Exporter helpers,
 * which share one CodeWriter for indentation, line numbers and the namespace set. Values inside
 * filter, projection and sort go through the CSharpValueExporter built on that writer. Every piece
 * that emits a C# type records its namespace, so the using directives are built only after the
 * whole body is written and are then placed in front of it.
 */
package app.utils.bsonvalue;

import com.mongodb.BasicDBObject;

import java.util.ArrayList;
import java.util.List;

import app.utils.Feature;
import app.utils.QueryParams;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.Exporter;

public 
class CSharpExporter extends Exporter
{
    @Override
    public String getName()
    {
        return "C#";
    }

    @Override
    public Feature getContext()
    {
        return Feature.QUERY_CODE_GENERATION_CSHARP;
    }

    @Override
    public ValueSerializer createValueExporter(GeneratorConfig settings)
    {
        return new CSharpValueExporter(settings);
    }

    @Override
    public String exportQuery(QueryParams q)
    {
        // A null query returns an empty string before anything reaches the buffer or the namespace
        // set.
        if (q == null)
        {
            return "";
        }
        
        boolean hasProjection = q.hasProjection();
        // Sort counts only when present with at least one key; skip and limit count only when
        // above zero, so a 0 leaves them out of FindOptions.
        boolean hasSort = q.getSort() != null && q.getSort().size() > 0;
        boolean hasSkip = q.getSkip() > 0;
        boolean hasLimit = q.getLimit() > 0;
        boolean hasOptions = hasProjection || hasSort || hasSkip || hasLimit;

        // namespace

        writeBlock("namespace MongoDBQuery");

        // class

        writeBlock("class Program");

        // method

        addNamespace("System.Threading.Tasks");

        writeBlock("static async Task _Main()");

        // mongoClient

        addNamespace("MongoDB.Driver");

        blankLine();
        write("IMongoClient client = new MongoClient(\"mongodb://host:port/\");\n");
        write("IMongoDatabase database = client.GetDatabase(\"" + q.getDatabase() + "\");\n");
        write("IMongoCollection<BsonDocument> collection = database.GetCollection<BsonDocument>(\"" + q.getCollection() + "\");\n");
        blankLine();

        // header

        writeHeader("//");
        blankLine();

        // filter

        boolean hasContent = writeFilterDocument("filter", q.getQuery());

        // projection

        if (hasProjection)
        {
            // hasContent is overwritten by each document written, so it reflects only the last of
            // filter, projection and sort.
            hasContent = writeFilterDocument("projection", q.getProjection());
        }

        // sort

        if (hasSort)
        {
            hasContent = writeFilterDocument("sort", q.getSort());
        }

        // When that last document added no Add lines, it left no trailing blank line, so one is
        // written here to separate it from what follows.
        if (! hasContent)
        {
            blankLine();
        }

        // options

        if (hasOptions)
        {
            writeBlock("var options = new FindOptions<BsonDocument>()");

            List list = new ArrayList();

            if (hasProjection)
            {
                list.add("Projection = projection");
            }

            if (hasSort)
            {
                list.add("Sort = sort");
            }

            if (hasSkip)
            {
                list.add(String.format("Skip = %d", q.getSkip()));;
            }

            if (hasLimit)
            {
                list.add(String.format("Limit = %d", q.getLimit()));;
            }

            // Joining with a newline makes append break the line between options, so skip 10 and
            // limit 5 give Skip = 10, and Limit = 5 on separate indented lines.
            write(String.join(",\n", list));

            closeBlock();
            // closeBlock ends right after the brace without a line break, so the semicolon
            // finishes the object initializer on the same line.
            write(";\n");
            blankLine();
        }

        // find

        String findExpression = "using (var cursor = await collection.FindAsync(filter" + (hasOptions ? ", options" : "") + "))";
        // Options are passed to FindAsync only when at least one option was built above.
        writeBlock(findExpression);

        findExpression = "while (await cursor.MoveNextAsync())";
        writeBlock(findExpression);

        write("var batch = cursor.Current;\n");
        writeBlock("foreach (BsonDocument document in batch)");

        // Console.WriteLine below needs the System namespace.
        addNamespace("System");

        write("Console.WriteLine(document.GetElement(\"_id\"));");

        // These three closes end the foreach, while and using blocks, in reverse order of opening.
        closeBlock();

        closeBlock();

        closeBlock();

        blankLine();

        // end method

        closeBlock();

        // A line break followed by a blank line leaves one empty line between _Main and Main.
        newLine();
        blankLine();

        // Main method

        writeBlock("static void Main(string[] args)");
        // Main blocks on the async _Main task until it finishes.
        write("_Main().Wait();");
        closeBlock();

        // end class

        closeBlock();

        // end namespace

        closeBlock();

        // done

        return joinUsings() + getNewLine() + takeText();
    }

    /**
     * Writes a BsonDocument declaration under the given name, then one name.Add("key", value);
     * line per entry. It returns true only when at least one entry was written, and in that case
     * it also leaves a blank line after them. A null or empty filter gives just the declaration
     * and false.
     */
    private boolean writeFilterDocument(String name, BasicDBObject filter)
    {
        boolean hasContent = false;

        addNamespace("MongoDB.Bson");
        write(String.format("BsonDocument %s = new BsonDocument();\n", name));

        if (filter != null)
        {
            int line = getLineNumber();

            filter.forEach((k, v) ->
            {
                write(String.format("%s.Add(\"%s\", ", name, k));

                int startLine = getLineNumber();

                writeValue(v);

                // A value that spanned lines gets its closing ); on a new line.
                if (getLineNumber() > startLine)
                {
                    blankLine();
                }

                write(");\n");
            });

            // Each entry ends with a newline, so any entry moves the line counter past the value
            // saved before the loop.
            if (getLineNumber() > line)
            {
                blankLine();
                hasContent = true;
            }
        }

        return hasContent;
    }

    /**
     * Opens a C# block: the header, then the brace on its own line at the current level, then one
     * more indent level before the first body line.
     */
    private void writeBlock(String text)
    {
        write(text);
        newLine();
        write("{");
        indent();
        newLine();
    }

    /**
     * Pops the indent before the line break so the closing brace lines up with its header; no
     * break is written after the brace.
     */
    private void closeBlock()
    {
        outdent();
        newLine();
        write("}");
    }

    private void blankLine()
    {
        newLine();
    }

    /**
     * Turns each sorted namespace into a using directive on its own line, e.g. MongoDB.Bson and
     * System give using MongoDB.Bson; then using System;.
     */
    private String joinUsings()
    {
        return mapNamespaces((String namespace) -> "using " + namespace + ";");
    }
}
