/*
 * Base for writers whose values contain other values: it keeps the serializer passed at
 * construction, and writeNested sends each inner element through it with the same buffer and
 * field-name mode.
 */
package t3.utils.export;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.bson.text.ValueWriter;

public abstract class ValueExporter extends ValueWriter
{
    private ValueSerializer valueExporter;
    final ExportDispatcher context;

    public ValueExporter(ExportDispatcher context, ValueSerializer valueExporter)
    {
        super();

        this.context = context;
        this.valueExporter = valueExporter;
    }

    protected void writeNested(Object element, StringBuilder stringBuilder, FieldNameMode fieldNameMode)
    {
        valueExporter.write(element, stringBuilder, fieldNameMode);
    }
}
