/*
 * Callback set with one method per column type, nine in all. What each returned Object means
 * depends on the implementation.
 */
package t3.veltavio.schema;

public interface SqlTypeVisitor
{
    public Object textType();

    public Object booleanType();

    public Object binaryType();

    public Object uuidType();

    public Object timestampType();

    public Object doubleType();

    public Object int32Type();

    public Object jsonType();

    public Object int64Type();
}
