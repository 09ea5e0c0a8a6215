/*
 * Writes a BSONTimestamp as the extended JSON $timestamp wrapper with numeric t and i members; for
 * time 5 and increment 2 the output is { "$timestamp" : { "t" : 5, "i" : 2 } }.
 */
package t3.utils.bson.text;

import org.bson.types.BSONTimestamp;

import app.utils.FieldNameMode;

class TimestampDocumentSerializer
                extends ValueWriter
{
    public  void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        final BSONTimestamp  timestamp = (BSONTimestamp) value;

        append( out, "{ \"$timestamp\" : { \"t\" : " );
        append( out, new Integer( timestamp.getTime() ).toString() );
        append( out, ", \"i\" : " );
        append( out, new Integer( timestamp.getInc() ).toString() );
        append( out, " } }" );
    }
}
