/*
 * Writes a top-level document on one line as "{ f1, f2 }", with no label of its own. Every field
 * is passed to the delegate in NONE mode whatever mode the caller gave, and an empty document
 * yields "{  }".
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.document.Document2;
import app.utils.document.DocumentField;

class RootDocumentSerializer
                extends ChainedValueWriter
{
    RootDocumentSerializer( ValueSerializer delegate )
    {
        super( delegate );
    }

    public void write( Object value, StringBuilder  out, FieldNameMode mode )
    {
        Document2 document = (Document2) value;
        int  index = 0;
        FieldNameMode field_mode = FieldNameMode.NONE;

        append( out, "{ " );
        for( DocumentField field : document.getFields() ) {
            if ( index > 0 ) {
                append( out, ", " );
            }
            delegate.write( field, out, field_mode );
            index++;
        }
        append( out, " }" );
    }
}
