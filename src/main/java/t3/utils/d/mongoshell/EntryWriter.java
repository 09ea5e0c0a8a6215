/*
 * Writes one document field, with a JSON-quoted key and the value rendered through the shared
 * serializer. Keys are cast to String, so a key of any other type fails with ClassCastException.
 */
package t3.utils.d.mongoshell;

import java.util.Map;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class EntryWriter extends ValueExporter
{
	final MongoShellWriter owner;
	
	public EntryWriter(MongoShellWriter owner, ValueSerializer valueWriter)
	{
		super(owner, valueWriter);
		this.owner = owner;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		Map.Entry entry = (Map.Entry)value;

		if(mode == FieldNameMode.SORT_CLAUSE)
		{
			// Sort mode writes the pair as a two-element array, for example ["age", -1], which
			// DocumentWriter then collects into an outer array.
			append(buffer, "[" + owner.quote((String)entry.getKey()) + ", ");
			writeNested(entry.getValue(), buffer, mode);
			append(buffer, "]");
		}
		else
		{
			append(buffer, owner.quote((String)entry.getKey()));
			
			append(buffer, ": ");
			
			writeNested(entry.getValue(), buffer, mode);
		}
	}

}
