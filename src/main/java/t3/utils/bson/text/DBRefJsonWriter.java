/*
 * Writes a DBRef as an extended-JSON object with $ref, $id and, when present, $db, writing each
 * value through the delegate.
 */
package t3.utils.bson.text;

import com.mongodb.DBRef;

import app.utils.FieldNameMode;

class DBRefJsonWriter extends ChainedValueWriter {

    DBRefJsonWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        DBRef ref = (DBRef) value;
        append(sb, "{ \"$ref\" : ");
        delegate.write(ref.getCollectionName(), sb, fieldNameMode);
        append(sb, ", \"$id\" : ");
        Object oid = ref.getId();
        delegate.write(oid, sb, fieldNameMode);
        String dbName = ref.getDatabaseName();
        // With no database name the $db pair is left out, giving { "$ref" : ..., "$id" : ... }.
        if (dbName != null) {
            append(sb, ", \"$db\" : ");
            delegate.write(dbName, sb, fieldNameMode);
        }
        append(sb, " }");
    }

}
