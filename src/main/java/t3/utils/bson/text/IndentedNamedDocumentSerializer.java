/*
 * Writes an object node as a multi-line braced block, first writing its label according to the
 * mode. Each field then goes on its own line at the current indent, and every line but the last
 * ends with ", ". Indent depth lives in the shared formatter, so indent and outdent must stay
 * paired around the field loop.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;
import app.utils.document.DocumentField;
import app.utils.document.ObjectNode;

class IndentedNamedDocumentSerializer
                extends     ChainedValueWriter
{
    IndentedNamedDocumentSerializer( ValueSerializer delegate )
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

        append( out, "{" );
        newline(out);

        // Fields sit one level deeper than the braces because the closing brace is indented after
        // outdent; with CompactFormatter both calls do nothing and no whitespace appears.
        indent();
        for( DocumentField field : document_node.getFields() ) {
            if ( index > 0 ) {
                append( out, ", " );
                newline( out );
            }

            writeIndent( out );

            delegate.write( field, out, mode );
            index++;
        }
        outdent();

        newline( out );
        writeIndent( out );
        append( out, "}" );
    }
}
