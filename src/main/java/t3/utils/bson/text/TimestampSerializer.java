/*
 * Writes a BSONTimestamp in function-call form. Only PORTABLE mode fills in the time and
 * increment, so time 5 and increment 2 give Timestamp(5, 2), while any other mode writes an empty
 * Timestamp().
 */
package t3.utils.bson.text;

import org.bson.types.BSONTimestamp;

import app.utils.FieldNameMode;

class TimestampSerializer
                extends ValueWriter
{
    public  void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        final BSONTimestamp  timestamp = (BSONTimestamp) value;

        append( out, "Timestamp(" );

        switch( getSettings().getOutputMode() ) {
            case PORTABLE: {
                append( out, new Integer( timestamp.getTime() ).toString() );
                append( out, ", " );
                append( out, new Integer( timestamp.getInc() ).toString() );
                break;
            }

            default: {
                break;
            }
        }

        append( out, ")" );
    }
}
