/*
 * Renders a Decimal128 as a Decimal128.parse call on its quoted string form. Values such as 1.10
 * therefore keep their exact digits instead of going through a double.
 */
package t3.utils.codegen.v3;

import org.bson.types.Decimal128;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class Decimal128Writer extends ValueWriter
{
    final JavaValueFormatter formatter;

    Decimal128Writer( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final Decimal128 dec = (Decimal128) v;

        formatter.addNamespace( "org.bson.types.Decimal128" );

        append( out, "Decimal128.parse(" + formatter.quote( dec.toString() ) + ")" );
    }
}
