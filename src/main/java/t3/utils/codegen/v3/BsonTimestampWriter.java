/*
 * Renders a BSONTimestamp as a new BSONTimestamp call with its seconds and increment as two
 * integer arguments, for example new BSONTimestamp(1500000000, 3), and records its import.
 */
package t3.utils.codegen.v3;

import org.bson.types.BSONTimestamp;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BsonTimestampWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    BsonTimestampWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final BSONTimestamp ts = (BSONTimestamp) v;

        formatter.addNamespace( "org.bson.types.BSONTimestamp" );

        append( out, "new BSONTimestamp(" + ts.getTime() + ", " + ts.getInc() + ")" );
    }
}
