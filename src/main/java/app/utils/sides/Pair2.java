package app.utils.sides;

public class Pair2
{
    public Object first;

    public Object second;

    /**
     * Starts false for every new pair; neither constructor changes it.
     */
    public boolean marked = false;

    public Pair2()
    {
    }

    public Pair2(Object first, Object second)
    {
        this.first = first;
        this.second = second;
    }
}
