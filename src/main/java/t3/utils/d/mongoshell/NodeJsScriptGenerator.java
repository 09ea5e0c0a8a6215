/*
 * Builds a runnable Node.js script that connects with the mongodb driver and declares the query,
 * projection, sort, skip and limit as variables. It then runs find with the matching cursor stages
 * and logs each result's _id. createValueExporter supplies a MongoShellWriter as the value
 * serializer. While values are written, the writers collect namespaces, and exportQuery finally
 * puts the import lines built from them in front of the collected text. The body must therefore be
 * fully written before buildImports runs.
 */
package t3.utils.d.mongoshell;

import com.mongodb.BasicDBObject;

import app.utils.Feature;
import app.utils.FieldNameMode;
import app.utils.QueryParams;
import t3.utils.json.format.GeneratorConfig;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.Exporter;

public class NodeJsScriptGenerator extends Exporter
{
	@Override
	public String getName()
	{
		return "JavaScript (Node.js)";
	}

	@Override
	public Feature getContext()
	{
		return Feature.QUERY_CODE_GENERATION_JAVASCRIPT;
	}

	@Override
	public ValueSerializer createValueExporter(GeneratorConfig config)
	{
		return new MongoShellWriter(config);
	}


	@Override
	public String exportQuery(QueryParams query)
	{
		// A null query returns an empty string before anything is written or any namespace is
		// registered.
		if(query == null) return "";
		
		boolean hasProj = query.hasProjection();
		boolean hasSort = (query.getSort() != null) && (query.getSort().size() > 0);
		boolean hasSkip = (query.getSkip() > 0);
		boolean hasLimit = (query.getLimit() > 0);
		
		boolean hasOpts = hasProj || hasSort || hasSkip || hasLimit;

		addNamespace("\"mongodb\"");
		
		write("var client = " + "mongodb" + "." + "MongoClient;\n");
		write("var url = \"" + "mongodb://host:port/" + query.getDatabase() + "\";\n");
		
		newLine3();
		
		write("client.connect(url, function (err, db) ");
		openBlock();
		{
			newLine3();
			
			write("var collection = db.collection(\"" + query.getCollection() + "\");\n");

			newLine3();

			// Each writeVariable call reports whether its value spanned several lines. Only the
			// last result survives, and the single-line skip and limit declarations reset it to
			// false.
			boolean multiline = writeVariable("query", query.getQuery(), FieldNameMode.NONE);
		
			if(hasProj) multiline = writeVariable("projection", query.getProjection(), FieldNameMode.NONE);

			if(hasSort) multiline = writeVariable("sort", query.getSort(), FieldNameMode.SORT_CLAUSE);
			
			if(hasSkip)
			{
				write(String.format("var skip = %d;\n", query.getSkip()));
				multiline = false;
			}
			
			if(hasLimit) 
			{
				write(String.format("var limit = %d;\n", query.getLimit()));
				multiline = false;
			}
			
			// writeVariable already adds a blank line after a multi-line value, so one is added
			// here only after a single-line declaration; either way there is one separator before
			// find.
			if(!multiline) newLine3();
			
			// The cursor chain adds only the stages declared above, always in the order project,
			// sort, skip, limit.
			write("var cursor = collection.find(query)");
	
			if(hasProj) write(".project(projection)");
			
			if(hasSort) write(".sort(sort)");
	
			if(hasSkip) write(".skip(skip)");
	
			if(hasLimit) write(".limit(limit)");
	
			write(";\n");

			newLine3();
			
			// forEach gets two callbacks, one logging each document's _id and one that closes the
			// connection.
			write("cursor.forEach(");
			indent();
			{
				write("\n");
				write("function(doc) ");
				openBlock();
				{
					write("console.log(doc[\"_id\"]);");
				}
				closeBlock();
				write(",\n");
		
				write("function(err) ");
				openBlock();
				{
					write("db.close();");
				}
				closeBlock();
			}
			outdent();
			write("\n);");
			
			newLine3();
			
			newLine3();
			
			writeHeader("//");

		}
		closeBlock();
		write(");");
		
		// Imports are built last because the value writers call addNamespace while the body is
		// written. Putting the imports first in the result places every require or mongodb member
		// line above its first use.
		return buildImports() + getNewLine() + takeText();
	}
	
	private boolean writeVariable(String name, BasicDBObject value, FieldNameMode mode)
	{
		// Multi-line detection compares the line counter before and after the value. For example,
		// {} leaves it unchanged, while a non-empty document, whose writer emits newlines, moves
		// it forward.
		int lineNo = getLineNumber();
		write(String.format("var %s = ", name));
		if(value != null)
		{
			writeValueWith(value, mode);
		}
		else 
		{
			// A null value becomes an empty object literal, so the variable is still declared and
			// find(query) stays valid.
			write("{}");
		}
		boolean multiline = (getLineNumber() > lineNo);
		write(";\n");
		if(multiline) newLine3();
		return multiline;
	}

	/**
	 * Writes a brace, indents, then breaks the line, so the body starts at the deeper level.
	 * closeBlock does the reverse, in reverse order, so the closing brace lands back at the outer
	 * level.
	 */
	private void openBlock()
	{
		write("{");
		indent();
		newLine();
	}

	private void closeBlock()
	{
		outdent();
		newLine();
		write("}");
	}

	/**
	 * Writes a single line break between script sections.
	 */
	private void newLine3()
	{
		newLine();
	}

	private String buildImports()
	{
		// quoted names are modules loaded with require(), the rest are members of the mongodb module
		return mapNamespaces((name) ->
		{
			// A quoted name such as "mongodb" yields var mongodb = require("mongodb"); a bare name
			// such as Long yields var Long = mongodb.Long;.
			if(name.startsWith("\"") && name.endsWith("\""))
			{
				return String.format("var %s = require(%s);", name.substring(1, name.length() - 1), name);
			}
			else
			{
				return String.format("var %s = mongodb.%s;", name, name);
			}
		});
	}

}
