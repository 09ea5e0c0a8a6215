/*
 * Holds a mutable pair of untyped objects and a marked flag that starts false.
 */
package app.utils.sides;

public class SyncPair
{
    public Object first;

    public Object second;

    public boolean marked = false;

    public SyncPair()
    {
    }

    public SyncPair(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }
}
