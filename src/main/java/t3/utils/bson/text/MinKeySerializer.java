/*
 * Writes the MinKey token only in PORTABLE output mode; in any other mode it appends nothing, so
 * the value leaves no text behind.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class MinKeySerializer
            extends ValueWriter
{
    public  void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        switch( getSettings().getOutputMode() ) {
            case PORTABLE: {
                append( out, "MinKey" );
                break;
            }
            default: {
                break;
            }
        }
    }
}
