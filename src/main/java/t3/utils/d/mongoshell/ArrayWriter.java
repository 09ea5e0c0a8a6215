/*
 * Renders a list as a JavaScript array literal with one element per line. The elements come from
 * the collection adapter, and each goes through the shared serializer via writeNested. The indent
 * and outdent calls around the body make nested values pick up one deeper level.
 */
package t3.utils.d.mongoshell;

import app.utils.FieldNameMode;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ContainerExporter;

class ArrayWriter extends ContainerExporter
{
	final MongoShellWriter owner;
	
	public ArrayWriter(MongoShellWriter owner, ValueSerializer valueWriter, CollectionAdapter adapter)
	{
		super(owner, valueWriter, adapter);
		this.owner = owner;
	}
	@Override
	public void write(Object value, StringBuilder buffer, FieldNameMode mode)
	{
		ValueCollection children = toContainer(value);
		
		append(buffer, "[");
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
			// The separator is written only between elements, so two elements get one comma and no
			// trailing comma.
			if(i < children.getSize()) 
			{
				append(buffer, ",");
				owner.writeNewLine(buffer);
			}
		}

		// An empty list skips both the indent and the line breaks and comes out as [].
		if(children.getSize() > 0) 
		{
			outdent();
			owner.writeNewLine(buffer);
		}
		append(buffer, "]");
	}
}
