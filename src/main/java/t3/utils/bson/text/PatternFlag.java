/*
 * Pairs one java.util.regex.Pattern flag bit with the option letter written for it, and keeps the
 * serializer that built the pair.
 */
package t3.utils.bson.text;

public class PatternFlag
{
    public int  bit;
    public char  letter;
    final PatternSerializer  owner;

    PatternFlag( final PatternSerializer  owner__,
                 final int  bit__,
                 final char  letter__ )
    {
        owner = owner__;
        bit = bit__;
        letter = letter__;
    }
}
