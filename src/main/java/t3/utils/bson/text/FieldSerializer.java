/*
 * Writes one document field through the shared delegate, choosing the label from the
 * FieldNameMode, and then writes the value with the adjusted mode.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.document.DocumentField;

class FieldSerializer
                extends     ChainedValueWriter
{
    FieldSerializer(  ValueSerializer delegate )
    {
        super( delegate );
    }

    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        DocumentField field = (DocumentField) value;

        // Full-pathname mode writes the path prefix in place of the name, then drops to NONE so
        // the value and anything nested in it use plain names.
        if ( FieldNameMode.FIELD_WITH_FULL_PATHNAME == mode ) {
            delegate.write( field.getPathPrefix(), out, FieldNameMode.NONE );
            append( out, " : " );

            mode = FieldNameMode.NONE;
        }
        else if ( FieldNameMode.FIELD_VALUE_ONLY == mode ) {
           mode = FieldNameMode.NONE;
        }
        else {
            if ( !field.isAnonymous() ) {
                delegate.write( field.getName(), out, mode );
                append( out, " : " );
            }
        }

        delegate.write( field.getValue(), out, mode );
    }
}
