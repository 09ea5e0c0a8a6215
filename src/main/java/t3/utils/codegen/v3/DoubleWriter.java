/*
 * Renders a Double as Java source. The Double constants are needed for NaN and the infinities
 * because Double.toString would give NaN or Infinity, which are not Java literals.
 */
package t3.utils.codegen.v3;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DoubleWriter extends ValueWriter
{
    final JavaValueFormatter formatter;

    DoubleWriter( JavaValueFormatter ctx )
    {
        this.formatter = ctx;
    }

    @Override
    public void write( Object v, StringBuilder out, FieldNameMode encodeMode )
    {
        final Double d = (Double) v;

        // special handling of infinite and NaN

        if ( d.isNaN() ) {
            append( out, "Double.NaN" );

        }
        else if ( d.isInfinite() ) {
            append( out, d > 0 ? "Double.POSITIVE_INFINITY" : "Double.NEGATIVE_INFINITY" );

        }
        else {
            // Finite values always carry a decimal point, for example 2.0 or 1.0E10, so they stay
            // double literals.
            append( out, d.toString() );
        }
    }
}
