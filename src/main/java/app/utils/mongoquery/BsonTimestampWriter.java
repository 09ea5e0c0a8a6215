/*
 * Writes a BSONTimestamp as a Java constructor call from its time and increment and records its
 * import. For time 100 and increment 3 it emits new BSONTimestamp(100, 3).
 */
package app.utils.mongoquery;

import org.bson.types.BSONTimestamp;

import app.utils.FieldNameMode;
import t3.utils.bson.text.ValueWriter;

class BsonTimestampWriter extends ValueWriter  {

	final JavaCodeFormatter formatter;

	BsonTimestampWriter(JavaCodeFormatter formatter) {
		this.formatter = formatter;
	}

	@Override
	public void write(Object obj, StringBuilder buffer, FieldNameMode fieldNameMode) {
		BSONTimestamp ts = (BSONTimestamp)obj;
		formatter.addNamespace("org.bson.types.BSONTimestamp");
        append(buffer, "new BSONTimestamp(" + ts.getTime() + ", " + ts.getInc() + ")");
	}

}
