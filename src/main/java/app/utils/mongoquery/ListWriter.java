/*
 * Writes a list as a Java Arrays.asList call. Each element sits on its own line one indent level
 * deeper, with commas between elements.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.export.ContainerExporter;

class ListWriter extends ContainerExporter {

	final JavaCodeFormatter formatter;

	public ListWriter(JavaCodeFormatter formatter, ValueSerializer containerWriter, CollectionAdapter collectionAdapter) {
		super(formatter, containerWriter, collectionAdapter);
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		ValueCollection collection = toContainer(obj);
		formatter.addNamespace("java.util.Arrays");
		// An empty list skips every indent, outdent and line break, so it prints inline as
		// Arrays.asList().
		if (collection.getSize() > 0) { indent(); }
		append(buffer, "Arrays.asList(");

		if (collection.getSize() > 0) { indent(); formatter.writeNewLine(buffer); }

		int idx = 0;
		for (Object item : collection) {
			writeNested(item, buffer, fieldNameMode);
			idx++;
			// Commas go only between elements: with three items, commas follow the first and
			// second items but not the third.
			if (idx < collection.getSize()) {
				append(buffer, ",");
				formatter.writeNewLine(buffer);
			}
		}

		// The inner level is dropped before the final line break, so the closing parenthesis sits
		// one level out from the elements.
		if (collection.getSize() > 0) { outdent(); formatter.writeNewLine(buffer); }
		append(buffer, ")");
		if (collection.getSize() > 0) { outdent(); }
	}

}
