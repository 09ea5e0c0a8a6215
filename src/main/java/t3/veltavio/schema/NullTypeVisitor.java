/*
 * Visitor that answers null for each of the nine column types, so visiting any type through it
 * does nothing.
 */
package t3.veltavio.schema;

/**
 * Holds no state, so one instance can serve any number of visits.
 */
public class NullTypeVisitor implements SqlTypeVisitor
{

    @Override
    public Object textType()
    {
        return null;
    }

    @Override
    public Object booleanType()
    {
        return null;
    }

    @Override
    public Object binaryType()
    {
        return null;
    }

    @Override
    public Object uuidType()
    {
        return null;
    }

    @Override
    public Object timestampType()
    {
        return null;
    }

    @Override
    public Object doubleType()
    {
        return null;
    }

    @Override
    public Object int32Type()
    {
        return null;
    }

    @Override
    public Object jsonType()
    {
        return null;
    }

    @Override
    public Object int64Type()
    {
        return null;
    }
}
