/*
 * Immutable tag for part of a diff line: a BsonType with an offset and a length, all fixed when
 * built.
 */
package app.comparison;

public class DiffSpan
{
    private final BsonType type;
    private final int offset;
    private final int length;

    public DiffSpan (BsonType type, int offset, int length)
    {
        this.type = type;
        this.offset = offset;
        this.length = length;
    }

    public BsonType getType ()
    {
        return type;
    }

    public int getOffset ()
    {
        return offset;
    }

    public int getLength ()
    {
        return length;
    }
}
