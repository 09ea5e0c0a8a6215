/*
 * Writes a list-like value as a C# BsonArray expression chained with one .Add(...) call per
 * element, and writes each element back through the owning dispatcher. It records the MongoDB.Bson
 * namespace with the owner. It uses the owner's line counter to decide whether a multi-line
 * element needs its closing parenthesis on a separate line.
 */
package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ContainerExporter;

class ArrayWriter extends ContainerExporter
{
    final CSharpValueExporter owner;

    public ArrayWriter(CSharpValueExporter owner, ValueSerializer valueExporter, CollectionAdapter containerAdapter)
    {
        super(owner, valueExporter, containerAdapter);
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        ValueCollection iterable = toContainer(element);

        owner.addNamespace("MongoDB.Bson");

        // The two indent calls happen only for a non-empty collection, and the two outdent calls
        // at the end test the same condition, so pushes and pops stay balanced; an empty list
        // yields just new BsonArray().
        if (iterable.getSize() > 0)
        {
            indent();
        }

        append(stringBuilder, "new BsonArray()");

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

            // If the nested writer broke lines, the closing parenthesis goes on a fresh line; for
            // [1, 2] nothing breaks, so .Add(1) and .Add(2) each sit on one line of their own.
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
