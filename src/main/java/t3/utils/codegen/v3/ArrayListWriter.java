/*
 * Renders a list-like value as a Java Arrays.asList call, sending each element back through the
 * nested serializer so nested lists and documents render inline. A non-empty list puts each
 * element on its own line, and the closing parenthesis goes on a fresh line.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.codec.collection.CollectionAdapter;
import t3.utils.codec.collection.ValueCollection;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ContainerExporter;

class ArrayListWriter extends ContainerExporter
{
    final JavaValueFormatter formatter;

    public ArrayListWriter( JavaValueFormatter context, ValueSerializer nested, CollectionAdapter h )
    {
        super( context, nested, h );
        this.formatter = context;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        ValueCollection c = toContainer( v );

        formatter.addNamespace( "java.util.Arrays" );

        // A non-empty list pushes two indent levels and pops both at the end. An empty list
        // renders as Arrays.asList() with no line breaks and no change to the indent.
        if ( c.getSize() > 0 ) {
            this.indent();
        }

        append( out, "Arrays.asList(" );

        if ( c.getSize() > 0 ) {
            this.indent();
            formatter.writeNewLine( out );
        }

        int numItems = 0;

        for ( Object o : c ) {
            writeNested( o, out, encodeMode );

            ++numItems;

            // Comparing the running count with the size keeps a comma off the last element. For
            // example, three items get commas after the first and second only.
            if ( numItems < c.getSize() ) {
                append( out, "," );
                formatter.writeNewLine( out );
            }
        }

        if ( c.getSize() > 0 ) {
            this.outdent();
            formatter.writeNewLine( out );
        }

        append( out, ")" );

        if ( c.getSize() > 0 ) {
            this.outdent();
        }
    }
}
