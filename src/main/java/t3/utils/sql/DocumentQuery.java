/*
 * Plain key-value filter document whose BSON form is its own DBObject.
 */
package t3.utils.sql;

public class DocumentQuery extends SqlExpression {
    @Override
    public Object toBsonValue() {
        return super.toDBObject();
    }
}
