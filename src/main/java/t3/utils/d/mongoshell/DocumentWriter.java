/*
 * Renders a document's entries in one of two shapes, chosen by the field-name mode. The entries
 * come from the collection adapter, and each is written through writeNested, which dispatches it
 * to EntryWriter.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ContainerExporter;

class DocumentWriter extends ContainerExporter
{
	final MongoShellWriter owner;
	
	public DocumentWriter(MongoShellWriter owner, ValueSerializer valueWriter, CollectionAdapter adapter)
	{
		super(owner, valueWriter, adapter);
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		ValueCollection children = toContainer(value);
		
		// In sort mode the document becomes a one-line array of pairs that keeps field order, for
		// example [ ["a", 1], ["b", -1] ].
		if(mode == FieldNameMode.SORT_CLAUSE)
		{
			append(buffer, "[");
			if(children.getSize() > 0) append(buffer, " ");

			int i = 0;
			
			for(Object elem : children)
			{
				writeNested(elem, buffer, mode);

				i++;
				if(i < children.getSize()) append(buffer, ", ");
			}

			if(children.getSize() > 0) append(buffer, " ");
			append(buffer, "]");
		}
		else
		{
			// Otherwise it becomes an object literal with one field per line, laid out the same
			// way as ArrayWriter's body; an empty document gives {}.
			append(buffer, "{");
			if(children.getSize() > 0) 
			{
				indent();
				owner.writeNewLine(buffer);
			}
			
			int i = 0;
			
			for(Object elem : children)
			{
				writeNested(elem, buffer, mode);

				i++;
				if(i < children.getSize()) 
				{
					append(buffer, ",");
					owner.writeNewLine(buffer);
				}
			}

			if(children.getSize() > 0) 
			{
				outdent();
				owner.writeNewLine(buffer);
			}
			append(buffer, "}");
		}
	}
}
