/*
 * Renders a document as a chained new Document() expression, with one .append(...) call per
 * element on its own line. Each element the container yields is written inside those parentheses
 * by the nested serializer.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ContainerExporter;

class BasicDBObjectWriter extends ContainerExporter
{
    final JavaValueFormatter formatter;

    public BasicDBObjectWriter( JavaValueFormatter context, ValueSerializer nested, CollectionAdapter h )
    {
        super( context, nested, h );
        this.formatter = context;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        ValueCollection c = toContainer( v );

        formatter.addNamespace( "org.bson.Document" );

        if ( c.getSize() > 0 ) {
            this.indent();
        }

        append( out, "new Document()" );

        if ( c.getSize() > 0 ) {
            this.indent();
        }

        for ( Object o : c ) {
            formatter.writeNewLine( out );
            append( out, ".append(" );
            int start = formatter.getLineNumber();
            writeNested( o, out, encodeMode );

            // A value that moved the formatter to a later line gets its closing parenthesis on a
            // fresh line. A one-line value keeps the parenthesis right after it.
            if ( formatter.getLineNumber() > start ) {
                formatter.writeNewLine( out );
            }

            append( out, ")" );
        }

        // Both indent levels pushed for a non-empty document are popped here. No newline follows,
        // so the caller decides what comes next.
        if ( c.getSize() > 0 ) {
            this.outdent();
            this.outdent();
        }
    }
}
