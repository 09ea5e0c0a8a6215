/*
 * Renders a database reference as a Document rather than a DBRef object, with $ref, $id and an
 * optional $db field, each appended on its own line. The id goes through the nested serializer, so
 * an ObjectId id comes out as a full new ObjectId expression.
 */
package t3.utils.codegen.v3;

import com.mongodb.DBRef;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueSerializer;
import t3.utils.export.ValueExporter;

class DBRefWriter extends ValueExporter
{
    final JavaValueFormatter formatter;

    public DBRefWriter( JavaValueFormatter context, ValueSerializer nested )
    {
        super( context, nested );
        this.formatter = context;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        DBRef ref = (DBRef) v;

        formatter.addNamespace( "org.bson.Document" );

        this.indent();

        append( out, "new Document()" );

        this.indent();

        formatter.writeNewLine( out );
        append( out, ".append(\"$ref\", " + formatter.quote( ref.getCollectionName() ) + ")" );
        formatter.writeNewLine( out );
        append( out, ".append(\"$id\", " );
        writeNested( ref.getId(), out, encodeMode );
        append( out, ")" );

        // The $db entry is written only when the reference names a database. A null name leaves
        // just $ref and $id.
        if ( ref.getDatabaseName() != null ) {
            formatter.writeNewLine( out );
            append( out, ".append(\"$db\", " + formatter.quote( ref.getDatabaseName() ) + ")" );
        }

        this.outdent();
        this.outdent();
    }
}
