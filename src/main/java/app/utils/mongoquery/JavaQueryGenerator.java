/*
 * Builds a complete Java program for the 2.x driver that runs one query. The program connects,
 * builds query, projection and sort documents, applies skip and limit to a cursor, and prints each
 * document's _id. Text is written top to bottom through the inherited write, indent and newLine
 * calls. Imports and thrown exception types are gathered while writing, so they are known only
 * once the whole body exists. For that reason the import block is prepended and the throws clause
 * is substituted into a placeholder at the very end.
 */
package app.utils.mongoquery;

import com.mongodb.BasicDBObject;

import java.util.UUID;
import java.util.stream.Collectors;

import app.utils.Feature;
import app.utils.QueryParams;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.Exporter;

public class JavaQueryGenerator extends Exporter {


	public static final String CLASS_NAME = "MongoDBQuery";


	@Override
	public String getName() {
		return "Java (2.x driver API)";
	}


	@Override
	public Feature getContext() {
		return Feature.QUERY_CODE_GENERATION_JAVA;
	}

    @Override
	public ValueSerializer createValueExporter(GeneratorConfig config) {
		return new JavaCodeFormatter(config);
	}


	@Override
	public String exportQuery(QueryParams params) {
		// A null params yields an empty string instead of a program.
		if (params == null) return "";

		boolean hasProjection = params.hasProjection();
		// Sort counts only when it is present and non-empty. Skip and limit count only when
		// positive, so 0 leaves them out of the cursor chain.
		boolean hasSort = (params.getSort() != null && params.getSort().size() > 0);
		boolean hasSkip = (params.getSkip() > 0);
		boolean hasLimit = (params.getLimit() > 0);

		// Class and method
		writeBlock("public class MongoDBQuery");
		newLine2();

		// Placeholder, replaced by the throws clause once all references are known
		String id = UUID.randomUUID().toString();
		// The random UUID is not expected to occur anywhere else in the generated text, so the
		// later replace touches only this spot.
		writeBlock("public static void main(String[] args)" + id);


		// Connect to MongoDB
		addNamespace("com.mongodb.MongoClient");
		addNamespace("com.mongodb.DB");
		addNamespace("com.mongodb.DBCollection");
		addNamespace("com.mongodb.MongoException");

		writeBlock("try");
			newLine2();

		    // The connection string is written as a literal host:port template.
		    write("MongoClient client = new MongoClient(\"mongodb://host:port/\");\n");
			write("DB database = client.getDB(\"" + params.getDatabase() + "\");\n");
			write("DBCollection collection = database.getCollection(\"" + params.getCollection() + "\");\n");
			newLine2();

		    // Query documents and cursor options
			writeHeader("//");
			newLine2();


			// Each writeDocument reports whether it ended with an extra line break. Only the last
			// answer counts, and skip or limit lines reset it, so the find call is preceded by a
			// single extra line break either way.
			boolean newLinePrinted = writeDocument("query", params.getQuery());
			if (hasProjection)	newLinePrinted = writeDocument("projection", params.getProjection());
			if (hasSort) 		newLinePrinted = writeDocument("sort", params.getSort());

			if (hasSkip) {
				write(String.format("int skip = %d;\n", params.getSkip()));
				newLinePrinted = false;
			}
			if (hasLimit) {
				write(String.format("int limit = %d;\n", params.getLimit()));
				newLinePrinted = false;
			}

			if (!newLinePrinted) newLine2();

			// Query / projection
			addNamespace("com.mongodb.DBCursor");
		    // For example, with a projection and limit 10 this yields DBCursor cursor =
		    // collection.find(query, projection).limit(limit);.
		    write("DBCursor cursor = collection.find(query"
		    		+ (hasProjection ? ", projection" : "")
					+ ")"
		    		+ (hasSort ? ".sort(sort)" : "")
		    		+ (hasSkip ? ".skip(skip)" : "")
		    		+ (hasLimit ? ".limit(limit)" : "")
		    		+ ";\n");

			// Cursor loop
		    writeBlock("try");
		    	writeBlock("while (cursor.hasNext())");
					write("BasicDBObject document = (BasicDBObject) cursor.next();\n");
					write("System.out.println(document.get(\"_id\"));");
				closeBlock();
		    closeBlock();
		    // closeBlock leaves the output right after the closing brace and writeBlock adds " {",
		    // so the leading space produces } finally { on one line.
		    writeBlock(" finally");
		    	write("cursor.close();");
		    closeBlock();

			newLine2();

		closeBlock();
		// Same joining as the finally block: this gives } catch (MongoException e) { on one line.
		writeBlock(" catch (MongoException e)");
			write("// handle MongoDB exception");
		closeBlock();

		// Closes main. The closeBlock after the next line break closes the class.
		closeBlock();

		newLine2();
		closeBlock();

		String code = takeText();

	    String throwsStatement = buildThrows();
	    // With no references the placeholder is simply removed, giving main(String[] args) {. With
	    // ParseException recorded, it becomes main(String[] args) throws ParseException {.
	    code = code.replace(id, throwsStatement.isEmpty() ? "" : " throws " + throwsStatement);

		// Imports go first, separated from the class text by one line break.
		code = buildImports() + getNewLine() + code;

		return code;
	}


    /**
     * Emits a declaration for the named BasicDBObject and one put call per key. A null document is
     * still declared, but stays empty. Returns true only when puts were written and it then added
     * one more line break.
     */
    private boolean writeDocument(String name, BasicDBObject document) {
    	boolean newLinePrinted = false;
	    addNamespace("com.mongodb.BasicDBObject");
	    write(String.format("BasicDBObject %s = new BasicDBObject();\n", name));

	    if (document != null) {
	        final int line = getLineNumber();

	        document.forEach((key, value) -> {
	        	// For example, key age with Integer 30 gives query.put("age", 30);.
	        	write(String.format("%s.put(\"%s\", ", name, key));
	        	int blockLine = getLineNumber();
	        	writeValue(value);
	        	// A value spanning several lines gets its closing ); on a new line, the same rule
	        	// DBObjectWriter applies to append.
	        	if (getLineNumber() > blockLine) newLine2();
	        	write(");\n");
	        });

	        if (getLineNumber() > line) {
	        	newLine2();
	        	newLinePrinted = true;
	        }
	    }

	    return newLinePrinted;
    }


    /**
     * Opens a brace block: it writes the text and " {", adds one indent level, then breaks the
     * line. Each call must be paired with closeBlock.
     */
    private void writeBlock(final String text) {
    	write(text);
    	write(" {");
    	indent();
    	newLine();
    }


    /**
     * Drops the indent before the line break so the closing brace lines up with its opening
     * statement. It writes no break after the brace, so callers can continue on the same line.
     */
    private void closeBlock() {
    	outdent();
    	newLine();
    	write("}");
    }


    private void newLine2() {
    	newLine();
    }


	/**
	 * Produces one import statement per recorded namespace through mapNamespaces. For example,
	 * com.mongodb.DB becomes import com.mongodb.DB;.
	 */
	private String buildImports() {
		return mapNamespaces(namespace -> String.format("import %s;", namespace));
	}


    /**
     * Joins the recorded references with commas. ParseException alone gives ParseException, and no
     * references gives an empty string.
     */
    private String buildThrows() {
    	return String.join(", ", references().collect(Collectors.toList()));
    }


}
