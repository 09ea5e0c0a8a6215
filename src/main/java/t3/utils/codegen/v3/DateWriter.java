/*
 * Renders a Date as code that parses formatted timestamp text back into a Date. ParseException is
 * recorded as a reference as well as an import, because SimpleDateFormat.parse declares that
 * checked exception.
 */
package t3.utils.codegen.v3;

import java.util.Date;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DateWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    DateWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final Date date = (Date) v;

        formatter.addNamespace( "java.text.SimpleDateFormat" );
        formatter.addNamespace( "java.text.ParseException" );
        formatter.addReference( "ParseException" );

        // The pattern written here must stay identical to the one in the shared dateFormat, so the
        // text parses back. The Z field keeps the zone offset, so the same instant is restored.
        append( out, "new SimpleDateFormat(\"yyyy-MM-dd HH:mm:ss.SSSZ\").parse(" + formatter.quote( JavaValueFormatter.dateFormat.format( v ) ) + ")" );
    }
}
