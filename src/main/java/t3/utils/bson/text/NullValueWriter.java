/*
 * Writes the literal null. TypeDispatcher registers this writer under the null key, which
 * findWriter looks up for null values.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class NullValueWriter extends ValueWriter {

    final TypeDispatcher owner;

    NullValueWriter(TypeDispatcher owner) {
        this.owner = owner;
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        append(sb, "null");
    }

}
