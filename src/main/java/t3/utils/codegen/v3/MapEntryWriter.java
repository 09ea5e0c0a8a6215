/*
 * Renders one map entry as a quoted key, a comma and the value from the nested serializer, for
 * example "age", 30. It writes no parentheses, so the caller supplies the argument list around it.
 */
package t3.utils.codegen.v3;

import java.util.Map;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class MapEntryWriter extends ValueExporter
{
    final JavaValueFormatter formatter;

    public MapEntryWriter( JavaValueFormatter context, ValueSerializer nested )
    {
        super( context, nested );
        this.formatter = context;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        @SuppressWarnings("unchecked")
        Map.Entry<String,Object> e = (Map.Entry<String,Object>) v;
        append( out, formatter.quote( e.getKey() ) );
        append( out, ", " );
        writeNested( e.getValue(), out, encodeMode );
    }
}
