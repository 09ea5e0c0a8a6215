package t3.utils.bson.text;

import com.mongodb.DBRef;

import app.utils.FieldNameMode;

/**
 * Writes DBRef(collection, id[, db]). The database argument is left out when it is null.
 */
class DBRefWriter extends ChainedValueWriter {

    DBRefWriter(ValueWriter2 serializer) {
        super(serializer);
    }

    @Override
    public void write(Object value, StringBuilder sb, FieldNameMode fieldNameMode) {
        // Must be paired with endConstructorCall at the end of this method.
        beginConstructorCall();
        DBRef ref = (DBRef) value;
        writeText(sb, "DBRef(");
        delegate.write(ref.getCollectionName(), sb, fieldNameMode);
        writeText(sb, ", ");
        Object val = ref.getId();
        // The id can be any type, so it is dispatched rather than written directly.
        delegate.write(val, sb, fieldNameMode);
        String dbName = ref.getDatabaseName();
        if (dbName != null) {
            writeText(sb, ", ");
            delegate.write(dbName, sb, fieldNameMode);
        }
        writeText(sb, ")");
        endConstructorCall();
    }

}
