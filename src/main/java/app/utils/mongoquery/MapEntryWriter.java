/*
 * Writes one map entry as a quoted key, a comma and the value through the inherited writeNested.
 * For example, key a with Integer 1 gives "a", 1.
 */
package app.utils.mongoquery;

import java.util.Map;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class MapEntryWriter extends ValueExporter {

	final JavaCodeFormatter formatter;

	public MapEntryWriter(JavaCodeFormatter formatter, ValueSerializer containerWriter) {
		super(formatter, containerWriter);
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Map.Entry<String, Object> entry = (Map.Entry<String, Object>)obj;
		append(buffer, formatter.quote(entry.getKey()));
		append(buffer, ", ");
		writeNested(entry.getValue(), buffer, fieldNameMode);
	}

}
