/*
 * Writes a BasicDBObject as a chained Java expression: new BasicDBObject() followed by one
 * .append(...) call per item, each on its own line.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.export.ContainerExporter;

class DBObjectWriter extends ContainerExporter {

	final JavaCodeFormatter formatter;

	public DBObjectWriter(JavaCodeFormatter formatter, ValueSerializer containerWriter, CollectionAdapter collectionAdapter) {
		super(formatter, containerWriter, collectionAdapter);
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		ValueCollection collection = toContainer(obj);
		formatter.addNamespace("com.mongodb.BasicDBObject");
		// An empty object skips both indents and both outdents, so it prints as a bare new
		// BasicDBObject() on the current line.
		if (collection.getSize() > 0) { indent(); }

		append(buffer, "new BasicDBObject()");
		if (collection.getSize() > 0) { indent(); }

		for (Object item : collection) {
	    	formatter.writeNewLine(buffer);
	    	append(buffer, ".append(");

	    	// Comparing line numbers before and after the nested write detects a value that
	    	// spanned several lines. In that case the closing parenthesis goes on a fresh line
	    	// instead of trailing the last nested line.
	    	int line = formatter.getLineNumber();
			writeNested(item, buffer, fieldNameMode);
			if (formatter.getLineNumber() > line) {
				formatter.writeNewLine(buffer);
			}
		    append(buffer, ")");
		}

		if (collection.getSize() > 0) { outdent(); outdent(); }
	}

}
