/*
 * Change kinds a DiffLine can carry; the one-argument DiffLine uses UNCHANGED.
 */
package app.comparison;

public enum DiffType
{
    UNCHANGED,
    INSERTED,
    CHANGED,
    DELETED
}
