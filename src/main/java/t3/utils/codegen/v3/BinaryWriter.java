/*
 * Renders BSON binary data as a new Binary expression that carries the subtype and a byte array
 * literal of signed decimal values.
 */
package t3.utils.codegen.v3;

import java.io.StringWriter;

import org.bson.types.Binary;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BinaryWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    BinaryWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final Binary bin = (Binary) v;

        formatter.addNamespace( "org.bson.types.Binary" );

        final StringWriter bw = new StringWriter();

        byte[] data = bin.getData();

        // The padding spaces appear only when there are bytes. Empty data gives new byte[] {}, and
        // bytes 1 and -2 give new byte[] { 1, -2 }.
        if ( data.length > 0 ) {
            bw.write( " " );
        }

        for ( int i = 0; i < data.length; i++ ) {
            if ( i > 0 ) {
                bw.write( ", " );
            }
            bw.write( String.format( "%d", data[ i ] ) );
        }

        if ( data.length > 0 ) {
            bw.write( " " );
        }

        // The cast is needed because an int literal such as 3 cannot be passed where the
        // constructor expects a byte.
        append( out, "new Binary((byte) " + bin.getType() + ", new byte[] {" + bw.toString() + "})" );
    }
}
