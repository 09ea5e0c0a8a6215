/*
 * Writes a Double as Java source. NaN and the two infinities map to the Double constants, because
 * Double.toString gives NaN or Infinity, which are not valid Java literals.
 */
package app.utils.mongoquery;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class DoubleWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	DoubleWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		Double value = (Double)obj;
		if (value.isNaN()) {
			append(buffer, "Double.NaN");

		} else if (value.isInfinite()) {
			append(buffer, value > 0 ? "Double.POSITIVE_INFINITY" : "Double.NEGATIVE_INFINITY");

		} else {
			append(buffer, value.toString());
		}

	}

}
