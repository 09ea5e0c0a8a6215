/*
 * Writes a DBRef in the shell form DBRef(collection, id) or DBRef(collection, id, database),
 * writing each argument through the delegate.
 */
package t3.utils.bson.text;

import com.mongodb.DBRef;

import app.utils.FieldNameMode;

class DBRefWriter extends ChainedValueWriter {

    DBRefWriter(ValueSerializer serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        // Must be paired with addMarker at the end of this method.
        saveLineStart();
        DBRef ref = (DBRef) value;
        append(sb, "DBRef(");
        delegate.write(ref.getCollectionName(), sb, fieldNameMode);
        append(sb, ", ");
        // The id can be of any type, so its text comes from whatever writer the dispatcher finds
        // for it, such as the ObjectId writer.
        Object val = ref.getId();
        delegate.write(val, sb, fieldNameMode);
        String dbName = ref.getDatabaseName();
        if (dbName != null) {
            append(sb, ", ");
            delegate.write(dbName, sb, fieldNameMode);
        }
        append(sb, ")");
        addMarker();
    }

}
