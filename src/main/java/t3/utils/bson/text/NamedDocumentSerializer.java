/*
 * Writes an object node on one line as a label followed by "{ f1, f2 }", using the same labelling
 * rules as the indented variant but with no newlines or indent. Each field goes back to the
 * delegate with the mode left after the label step, so the full-pathname and value-only modes
 * reach the children as NONE.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

class NamedDocumentSerializer
                extends     ChainedValueWriter
{
    NamedDocumentSerializer( ValueSerializer delegate )
    {
        super( delegate );
    }

    public void write( final Object value, StringBuilder  out, final FieldNameMode  mode_ )
    {
        ObjectNode  document_node = (ObjectNode) value;
        FieldNameMode  mode = mode_;

        if ( FieldNameMode.FIELD_WITH_FULL_PATHNAME == mode ) {
            delegate.write( document_node.getPathPrefix(), out, FieldNameMode.NONE );
            append( out, " : " );

            mode = FieldNameMode.NONE;
        }
        else if ( FieldNameMode.FIELD_VALUE_ONLY == mode ) {
            mode = FieldNameMode.NONE;
        }
        else {
            if ( !document_node.isAnonymous() ) {
                delegate.write( document_node.getName(), out, mode );
                append( out, " : " );
            }
        }

        int  index = 0;
        // An empty node gives "{  }" with two spaces, because the opening and closing pieces each
        // carry one space.
        append( out, "{ " );
        for( DocumentField field : document_node.getFields() ) {
            if ( index > 0 ) {
                append( out, ", " );
            }

            delegate.write( field, out, mode );
            index++;
        }

        append( out, " }" );
    }
}
