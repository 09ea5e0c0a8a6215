/*
 * Renders JavaScript code with a scope as a new CodeWithScope call. The quoted code string goes on
 * one line, and the scope follows on the next line, written by the nested serializer.
 */
package t3.utils.codegen.v3;

import org.bson.types.CodeWScope;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class CodeWScopeWriter extends ValueExporter
{
    final JavaValueFormatter formatter;

    public CodeWScopeWriter( JavaValueFormatter context, ValueSerializer nested )
    {
        super( context, nested );
        this.formatter = context;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        CodeWScope c = (CodeWScope) v;

        formatter.addNamespace( "org.bson.types.CodeWithScope" );

        // Two indent levels wrap the call. The inner level is popped before the newline that comes
        // ahead of the closing parenthesis, in the same order ArrayListWriter uses.
        this.indent();

        append( out, "new CodeWithScope(" );

        this.indent();

        formatter.writeNewLine( out );

        append( out, formatter.quote( c.getCode() ) + "," );

        formatter.writeNewLine( out );

        writeNested( c.getScope(), out, encodeMode );

        this.outdent();

        formatter.writeNewLine( out );

        append( out, ")" );

        this.outdent();
    }
}
