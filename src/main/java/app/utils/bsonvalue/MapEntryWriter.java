/*
 * Writes one map entry as a quoted key, a comma and the value. The value goes through the
 * inherited writeNested instead of being written here, so its own type picks how it is rendered.
 */
package app.utils.bsonvalue;

import java.util.Map;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class MapEntryWriter extends ValueExporter {

	final CSharpValueExporter formatter;

	public MapEntryWriter(CSharpValueExporter formatter, ValueSerializer containerWriter) {
		super(formatter, containerWriter);
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Map.Entry<String, Object> entry = (Map.Entry<String, Object>)obj;
		append(buffer, formatter.quote(entry.getKey()));
		append(buffer, ", ");
		// Recursion point: nested documents and lists inside the entry value are written from
		// here.
		writeNested(entry.getValue(), buffer, fieldNameMode);
	}

}
