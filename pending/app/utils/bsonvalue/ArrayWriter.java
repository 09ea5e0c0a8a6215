package app.utils.bsonvalue;

import app.utils.FieldNameMode;
import t3.utils.codec.adapter.CollectionAdapter;
import t3.utils.codec.adapter.ValueCollection;
import t3.utils.codec.text.writer.ValueFormatter;
import t3.utils.export.ContainerExporter;

class ArrayWriter extends ContainerExporter
{
    final CSharpValueExporter owner;

    public ArrayWriter(CSharpValueExporter owner, ValueFormatter valueExporter, CollectionAdapter containerAdapter)
    {
        super(owner, valueExporter, containerAdapter);
        this.owner = owner;
    }

    @Override
    public void write(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        ValueCollection iterable = toContainer(element);

        owner.addNamespace("MongoDB.Bson");

        // Empty arrays stay on one line as "new BsonArray()" with no indent change.
        if (iterable.getSize() > 0)
        {
            indent();
        }

        appendText(stringBuilder, "new BsonArray()");

        if (iterable.getSize() > 0)
        {
            indent();
        }

        for (Object item : iterable)
        {
            owner.writeNewLine(stringBuilder);
            appendText(stringBuilder, ".Add(");

            int startLine = owner.getLineNumber();

            // add item

            writeNested(item, stringBuilder, fieldNameMode);

            // When an element spanned several lines, its closing parenthesis goes on its own line.
            if (owner.getLineNumber() > startLine)
            {
                owner.writeNewLine(stringBuilder);
            }

            appendText(stringBuilder, ")");
        }

        // Balances both indents, only when they were pushed.
        if (iterable.getSize() > 0)
        {
            outdent();
            outdent();
        }
    }
}
