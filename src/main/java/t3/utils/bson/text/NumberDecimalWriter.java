/*
 * Writes a value as an extended-JSON $numberDecimal wrapper, with its toString text quoted inside.
 */
package t3.utils.bson.text;

import app.utils.FieldNameMode;

class NumberDecimalWriter extends ValueWriter {

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode context) {
        sb.append("{ \"$numberDecimal\" : \"");
        sb.append(value.toString());
        sb.append("\" }");
    }
}
