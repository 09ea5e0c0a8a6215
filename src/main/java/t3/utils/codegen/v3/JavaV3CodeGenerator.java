/*
 * Generates a Java program that runs a MongoDB find with the 3.x driver API from the given query
 * parameters. The body is written first through the inherited writer, and along the way namespaces
 * and references are recorded. Only after the body is complete are the imports put in front and
 * the throws clause patched into main's signature. Query, projection and sort documents become
 * append statements whose values go through writeValue.
 */
package t3.utils.codegen.v3;

import com.mongodb.BasicDBObject;

import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import app.utils.Feature;
import app.utils.QueryParams;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.Exporter;

public class JavaV3CodeGenerator extends Exporter
{
    public static final String QUERY_CLASS_NAME = "MongoDBQuery";

    @Override
    public String getName()
    {
        return "Java (3.x driver API)";
    }

    @Override
    public Feature getContext()
    {
        return Feature.QUERY_CODE_GENERATION_JAVA_V3;
    }

    @Override
    public ValueSerializer createValueExporter( GeneratorConfig settings )
    {
        return new JavaValueFormatter( settings );
    }

    @Override
    public String exportQuery( QueryParams queryParams )
    {
        // A null request yields an empty string rather than a program.
        if ( queryParams == null ) {
            return "";
        }

        // Each flag decides both whether a variable is declared and whether the matching chained
        // call is added. For example, skip 0 with limit 10 adds only .limit(limit), and an empty
        // sort is left out.
        boolean projection = queryParams.hasProjection();
        boolean sort = queryParams.getSort() != null && queryParams.getSort().size() > 0;
        boolean skip = queryParams.getSkip() > 0;
        boolean limit = queryParams.getLimit() > 0;

        writeBlockStart( "public class " + QUERY_CLASS_NAME );

        writeBlankLine();

        // replaced by the throws clause once all referenced exceptions are known
        String exceptionPlaceholder = UUID.randomUUID().toString();
        // The token sits straight after the parameter list, so a non-empty replacement must begin
        // with a space.
        writeBlockStart( "public static void main(String[] args)" + exceptionPlaceholder );

        addNamespace( "com.mongodb.MongoClient" );
        addNamespace( "com.mongodb.MongoException" );
        addNamespace( "com.mongodb.client.MongoDatabase" );
        addNamespace( "com.mongodb.client.MongoCollection" );
        addNamespace( "org.bson.Document" );

        writeBlockStart( "try" );

        writeBlankLine();

        write( "MongoClient client = new MongoClient(\"mongodb://host:port/\");\n" );
        write( "MongoDatabase database = client.getDatabase(\"" + queryParams.getDatabase() + "\");\n" );
        write( "MongoCollection<Document> collection = database.getCollection(\"" + queryParams.getCollection() + "\");\n" );

        writeBlankLine();

        writeHeader( "//" );

        writeBlankLine();

        // lineBreak ends up true only when the last statement written was a declaration that
        // itself ended with a blank line. The int declarations reset it, so the blank line before
        // the Block is never doubled.
        boolean lineBreak = writeDocumentDeclaration( "query", queryParams.getQuery() );

        if ( projection ) {
            lineBreak = writeDocumentDeclaration( "projection", queryParams.getProjection() );
        }

        if ( sort ) {
            lineBreak = writeDocumentDeclaration( "sort", queryParams.getSort() );
        }

        if ( skip ) {
            write( String.format( "int skip = %d;\n", queryParams.getSkip() ) );
            lineBreak = false;
        }

        if ( limit ) {
            write( String.format( "int limit = %d;\n", queryParams.getLimit() ) );
            lineBreak = false;
        }

        if ( !lineBreak ) {
            writeBlankLine();
        }

        addNamespace( "com.mongodb.Block" );

        // The anonymous Block prints each matched document's _id. The second writeBlockEnd closes
        // its class body, and the semicolon written next ends the assignment.
        writeBlockStart( "Block<Document> processBlock = new Block<Document>()" );
        write( "@Override\n" );
        writeBlockStart( "public void apply(final Document document)" );
        write( "System.out.println(document.get(\"_id\"));" );
        writeBlockEnd();
        writeBlockEnd();
        write( ";\n" );

        writeBlankLine();

        write( "collection.find(query)"
               + ( projection ? ".projection(projection)" : "" )
               + ( sort ? ".sort(sort)" : "" )
               + ( skip ? ".skip(skip)" : "" )
               + ( limit ? ".limit(limit)" : "" )
               + ".forEach(processBlock);"
        );

        writeBlankLine();

        // This end closes try, and because writeBlockEnd leaves the cursor after the brace, the
        // catch continues on the same line. The next two ends close catch and main, and the final
        // one closes the class.
        writeBlockEnd();
        writeBlockStart( " catch (MongoException e)" );
        write( "// handle MongoDB exception" );
        writeBlockEnd();
        writeBlockEnd();

        writeBlankLine();

        writeBlockEnd();

        String body = takeText();
        String throwsClause = throwsClause();
        // With no recorded references the token is simply removed. With only ParseException
        // recorded, main gets throws ParseException, since throwsClause joins names with commas.
        body = body.replace( exceptionPlaceholder,
                throwsClause.isEmpty() ? "" : " throws " + throwsClause
        );

        return writeImports() + getNewLine() + body;
    }

    /**
     * Declares a Document named docName, then writes one docName.append(key, value); statement per
     * top-level entry in the map's iteration order. It returns true only when the entries advanced
     * the line count, in which case a blank line has already been written. A null or empty
     * document gives just the declaration and false.
     */
    private boolean writeDocumentDeclaration( String docName, BasicDBObject doc )
    {
        boolean lineBreak = false;

        addNamespace( "org.bson.Document" );

        final String stmt = "Document";

        write( String.format( stmt + " %s = new " + stmt + "();\n", docName ) );

        if ( doc != null ) {

            int start = getLineNumber();

            doc.forEach( ( k, v ) -> {

                write( String.format( "%s.append(\"%s\", ", docName, k ) );
                int pos = getLineNumber();
                writeValue( v );

                // A value spanning several lines gets its closing ); on a fresh line. A one-line
                // value such as 5 gives query.append("a", 5);.
                if ( getLineNumber() > pos ) {
                    writeBlankLine();
                }

                write( ");\n" );
            } );

            if ( getLineNumber() > start ) {
                writeBlankLine();
                lineBreak = true;
            }
        }

        return lineBreak;
    }

    /**
     * Each call must be matched by one writeBlockEnd to restore the indent level.
     */
    private void writeBlockStart( String name )
    {
        write( name );
        write( " {" );
        indent();
        newLine();
    }

    /**
     * Outdenting before the newline puts the closing brace at the enclosing level. The cursor is
     * left right after the brace, so a caller can continue on the same line.
     */
    private void writeBlockEnd()
    {
        outdent();
        newLine();
        write( "}" );
    }

    private void writeBlankLine()
    {
        newLine();
    }

    private String writeImports()
    {
        return mapNamespaces( (String s) -> String.format( "import %s;", s ) );
    }

    private String throwsClause()
    {
        return String.join( ", ", references().collect( Collectors.toList() ) );
    }
}
