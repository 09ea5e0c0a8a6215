/*
 * Names the two sides of a comparison; getOppositeLocation maps each to the other.
 */
package app.utils.sides;

public enum DiffSide
{
    SOURCE,

    TARGET;

    public DiffSide getOppositeLocation()
    {
        if (equals(TARGET))
            return SOURCE;
        else
            return TARGET;
    }
}
