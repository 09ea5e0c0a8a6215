/*
 * Writes a document as new BsonDocument() followed by one .Add(...) per item the collection
 * adapter yields, with each item written through the dispatcher inside the parentheses. It records
 * MongoDB.Bson and opens two indent levels only for a non-empty document, closing both under the
 * same size test. A closing parenthesis moves to its own line when the item's text crossed a line
 * break.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ContainerExporter;

class DocumentWriter extends ContainerExporter
{
    final CSharpValueExporter owner;

    public DocumentWriter(CSharpValueExporter owner, ValueSerializer valueExporter, CollectionAdapter containerAdapter)
    {
        super(owner, valueExporter, containerAdapter);
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        ValueCollection iterable = toContainer(element);

        owner.addNamespace("MongoDB.Bson");

        if (iterable.getSize() > 0)
        {
            indent();
        }

        append(stringBuilder, "new BsonDocument()");

        if (iterable.getSize() > 0)
        {
            indent();
        }

        for (Object item : iterable)
        {
            owner.writeNewLine(stringBuilder);
            append(stringBuilder, ".Add(");

            int startLine = owner.getLineNumber();

            // add item

            writeNested(item, stringBuilder, fieldNameMode);

            // getLineNumber counts the breaks written by writeNewLine, so any increase means the
            // item's text spanned lines.
            if (owner.getLineNumber() > startLine)
            {
                owner.writeNewLine(stringBuilder);
            }

            append(stringBuilder, ")");
        }

        if (iterable.getSize() > 0)
        {
            outdent();
            outdent();
        }
    }
}
